/*
 * Connects the message module to Tencent IM. init must come before initIm, which starts the SDK
 * with the stored context and passes each new message's sender to every callback added through
 * recvNewMessage. loginIm logs the current user in unless IM already has that account, then syncs
 * their name and avatar as the IM profile. The remaining methods wrap single SDK calls: failures
 * become false or 0, or the callback is simply never called.
 */
package com.dalreria.broker.app.message.interfaces

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.broker.app.base.bean.OfflinePushStorage
import com.dalreria.broker.app.base.interfaces.OnImCallbackListener
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.route.RoutePath
import com.dalreria.broker.app.base.services.ImService
import com.dalreria.broker.app.base.services.MessageService
import com.dalreria.broker.app.base.user.UserManager
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.wcy.android.utils.RxDataTool

/**
 * Tencent IM for the message module. The user logs in to IM with the IM account and signature
 * (userSig) the broker server gave at login; the IM app is the "broker.im.appid" setting.
 * Vendor push services are not on this host: initIndexPush and initHuaWeiPush register nothing.
 */
@Route(path = RoutePath.Message.MESSIMSERVICE)
class ImServiceImpl : ImService {

    /**
     * Set by init and read by initIm; still null if init was never called.
     */
    private var mContext: Context? = null
    /**
     * Callbacks are only ever added here; nothing removes them.
     */
    private val newMessageListeners = ArrayList<OnImCallbackListener<String>>()

    override fun init(context: Context?) {
        mContext = context
    }

    override fun initIm() {
        V2TIMManager.getInstance().initSDK(mContext, System.getProperty("broker.im.appid", "1400000001")!!.toInt(), V2TIMSDKConfig())
        V2TIMManager.getInstance().messageManager.addAdvancedMsgListener(object : V2TIMAdvancedMsgListener() {
            override fun onRecvNewMessage(msg: V2TIMMessage) {
                // Loops over a copy, so a callback that registers another one does not disturb the
                // iteration.
                for (listener in ArrayList(newMessageListeners)) {
                    listener.onCallBack(msg.sender)
                }
            }
        })
    }

    /**
     * false when no user is in, the user has no IM account, or IM refuses the signature.
     */
    override fun loginIm(callBack: OnImCallbackListener<Boolean>) {
        val user = UserManager.getInstance().userInfo
        if (!UserManager.getInstance().isLogin || RxDataTool.isNullString(user.tencentImAccount)) {
            callBack.onCallBack(false)
            return
        }
        // Same account already logged in: success is reported at once, without another login or a
        // profile sync.
        if (user.tencentImAccount == loginUser) {
            callBack.onCallBack(true)
            return
        }
        V2TIMManager.getInstance().login(user.tencentImAccount, user.userSig, object : V2TIMCallback {
            override fun onSuccess() {
                // The profile update is started but not awaited, so the caller hears true before
                // it finishes.
                upSelfInfo()
                callBack.onCallBack(true)
            }

            override fun onError(code: Int, desc: String?) {
                callBack.onCallBack(false)
            }
        })
    }

    override fun logOutIm() {
        // No callback, so logout's outcome is never reported.
        V2TIMManager.getInstance().logout(null)
    }

    override val loginUser: String?
        get() = V2TIMManager.getInstance().loginUser

    override val loginStatus: Int
        get() = V2TIMManager.getInstance().loginStatus

    /** 0 when IM can't count (not logged in). */
    override fun getTotalUnreadMessageCount(callBack: OnImCallbackListener<Long>) {
        V2TIMManager.getInstance().conversationManager.getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(t: Long) {
                callBack.onCallBack(t)
            }

            override fun onError(code: Int, desc: String?) {
                // Any error reports 0, so callers cannot tell "none unread" from a failed query.
                callBack.onCallBack(0L)
            }
        })
    }

    override fun upSelfInfo() {
        val user = UserManager.getInstance().userInfo
        setUserSelfInfo(user.name, user.headUrl)
    }

    override fun setUserSelfInfo(nickName: String?, faceUrl: String?) {
        val info = V2TIMUserFullInfo()
        info.setNickname(nickName)
        info.faceUrl = faceUrl
        V2TIMManager.getInstance().setSelfInfo(info, object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) {}
        })
    }

    /** The user's nickname in IM ("" when IM has none). */
    override fun getUserInfo(userId: String?, callBack: OnImCallbackListener<String>?) {
        // With a null id, or on an SDK error, callBack is never called, so callers must not wait
        // on it.
        if (userId == null) return
        V2TIMManager.getInstance().getUsersInfo(listOf(userId), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(t: List<V2TIMUserFullInfo>) {
                // An empty result or a missing nickname gives "".
                callBack?.onCallBack(t.firstOrNull()?.nickName ?: "")
            }

            override fun onError(code: Int, desc: String?) {}
        })
    }

    /** Each new message's sender goes to callBack. */
    override fun recvNewMessage(callBack: OnImCallbackListener<String>) {
        newMessageListeners.add(callBack)
    }

    override fun addBlackList(userId: String) {
        // Passed no callback, so the caller never learns whether blocking worked.
        V2TIMManager.getInstance().friendshipManager.addToBlackList(listOf(userId), null)
    }

    override fun removeBlackList(userId: String) {
        V2TIMManager.getInstance().friendshipManager.deleteFromBlackList(listOf(userId), null)
    }

    override fun isBlackList(userId: String, callBack: OnImCallbackListener<Boolean>) {
        V2TIMManager.getInstance().friendshipManager.getBlackList(object : V2TIMValueCallback<List<String>> {
            override fun onSuccess(t: List<String>) {
                // Fetches the whole black list and checks membership; an error counts as not
                // blocked.
                callBack.onCallBack(t.contains(userId))
            }

            override fun onError(code: Int, desc: String?) {
                callBack.onCallBack(false)
            }
        })
    }

    override fun setMarkC2CMessageAsRead(userId: String, callBack: OnImCallbackListener<Boolean>) {
        V2TIMManager.getInstance().messageManager.markC2CMessageAsRead(userId, object : V2TIMCallback {
            override fun onSuccess() {
                callBack.onCallBack(true)
            }

            override fun onError(code: Int, desc: String?) {
                callBack.onCallBack(false)
            }
        })
    }

    override fun initIndexPush(mContext: Context?) {
    }

    override fun initHuaWeiPush(activity: Activity?) {
    }

    /**
     * The message of a push notification the app was opened from leads into its chat, once.
     */
    override fun handleOfflinePush(activity: Activity?) {
        // The stored message is cleared before navigating, so a second call does nothing. If the
        // MessageService lookup returns null, the message is still used up.
        val message = OfflinePushStorage.getInstance().offlineMessageBean ?: return
        OfflinePushStorage.getInstance().offlineMessageBean = null
        // A null sender or nickname is passed on as "".
        RouteNavigation.navigatesService(MessageService::class.java)?.enterChat(message.sender ?: "", message.nickname ?: "")
    }
}
