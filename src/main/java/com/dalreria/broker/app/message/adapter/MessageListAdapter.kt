/*
 * Fills each message-category row with title, description, icon and an unread dot, and for the
 * change category also shows a signed reward amount.
 */
package com.dalreria.broker.app.message.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.mvvm.eneitys.MessageListBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.RxDataTool

class MessageListAdapter(data: List<MessageListBean>) :
    CommonRecyclerAdapter<MessageListBean>(R.layout.message_item_message, data) {
    /**
     * A null holder or bean skips binding, so the row keeps whatever it showed before.
     */
    override fun convert(holder: ViewRecyclerHolder?, bean: MessageListBean?) {
        if (holder != null) {
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
            val tvContent = holder.getView<TextView>(R.id.tvContent)
            val ivUnread = holder.getView<ImageView>(R.id.ivUnread)
            val tvRewardAmount = holder.getView<TextView>(R.id.tvRewardAmount)
            if (bean != null) {
                tvTitle.text = bean.title
                tvContent.text = bean.jpushDescribe
                ivAvatar.setImageResource(bean.imageId)
                // Any positive unread count shows the dot; zero or a negative count hides it, and
                // both branches set visibility so a recycled row holds no stale state.
                if (bean.unReadNum > 0) ivUnread.visibility = View.VISIBLE
                else ivUnread.visibility = View.GONE
                // 无论什么消息类型都刷新奖励
                tvRewardAmount.visibility = View.GONE
                // Matching is on the literal title text.
                when (bean.title) {
                    "零钱消息" -> {
                        tvRewardAmount.visibility = View.VISIBLE
                        // When isNullString is true the text is left unset; otherwise plusStatus 1
                        // gives "+ 5.00" for amount 5.00, and any other value gives "- 5.00".
                        if (!RxDataTool.isNullString(bean.rewardAmount)) {
                            if (bean.plusStatus == 1) {
                                tvRewardAmount.text = "+ ${bean.rewardAmount}"
                            } else {
                                tvRewardAmount.text = "- ${bean.rewardAmount}"
                            }
                        }
                    }
                    "访客消息" -> {
                    }
                }
            }
        }
    }
}
