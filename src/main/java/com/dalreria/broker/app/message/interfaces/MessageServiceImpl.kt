/*
 * Implements MessageService as an ARouter service that opens chat and feedback-history screens.
 * init stores the context. enterChat builds a route to RoutePath.Message.MESSAGECHAT with userId
 * and userName extras and navigates from the current activity. enterFeedbackHistorical passes an
 * empty Bundle to a fixed fragment path.
 */
package com.dalreria.broker.app.message.interfaces

import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalreria.broker.app.base.interfaces.MessageCallback
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.route.RoutePath
import com.dalreria.broker.app.base.services.MessageService
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MessageInfoBean
import org.wcy.android.utils.RxActivityTool

/**
 * ARouter finds this service under this path key, so changing it breaks lookups.
 */
@Route(path = "/message/message_service")
class MessageServiceImpl : MessageService {

    /**
     * Stays null until init runs, and init may also set it to null.
     */
    var mContext: Context? = null

    override fun init(context: Context?) {
        mContext = context
    }

    override fun sendMessage(userId: String, messageInfoBean: MessageInfoBean, messageCallback: MessageCallback?) {
    }

    override fun enterChat(userId: String, userName: String) {
        // The chat screen belongs to the IM module; where it is missing, ARouter finds no route
        // and nothing opens.
        ARouter.getInstance().build(RoutePath.Message.MESSAGECHAT)
            .withString("userId", userId)
            .withString("userName", userName)
            .navigation(RxActivityTool.currentActivity())
    }
  override  fun enterFeedbackHistorical(){
      val bundle = Bundle()
  // The route is a literal string here, so it must match the path the target fragment is
  // registered under.
  RouteNavigation.navigates("/message/FeedbackHistoricalFragment", bundle)
    }
}
