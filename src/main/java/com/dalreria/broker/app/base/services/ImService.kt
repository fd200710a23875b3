/*
 * ARouter provider contract for instant messaging: login and logout, the current user's profile,
 * unread counts, incoming messages, blacklist and read state, and push setup. Asynchronous results
 * come back through OnImCallbackListener, typed as each method declares.
 */
package com.dalreria.broker.app.base.services

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.dalreria.broker.app.base.interfaces.OnImCallbackListener

/*
 * 消息服务接口
 */
interface ImService : IProvider {
    /**
     * 更新个人信息
     */
    fun upSelfInfo()

    /**
     * 初始化im
     */
    fun initIm()

    /**
     * 获取未读消息
     */
    fun getTotalUnreadMessageCount(callBack: OnImCallbackListener<Long>)

    /**
     * Reports login success or failure as a Boolean through the callback.
     */
    fun loginIm(callBack: OnImCallbackListener<Boolean>)
    fun logOutIm()
    val loginUser: String?
    val loginStatus: Int

    /**
     * 获取用户最新信息
     */
    fun getUserInfo(userId: String?, callBack: OnImCallbackListener<String>?)

    /**
     * 接收到新的消息
     */
    fun recvNewMessage(callBack: OnImCallbackListener<String>)

    /**
     * 配置个人信息
     */
    fun setUserSelfInfo(nickName: String?, faceUrl: String?)

    /**
     * 设置黑名单
     */
    fun addBlackList(userId: String)
    fun removeBlackList(userId: String)
    /**
     * Answers asynchronously through the callback instead of returning a Boolean.
     */
    fun isBlackList(userId: String, callBack: OnImCallbackListener<Boolean>)

    /**
     * 设置c2c为已读
     */
    fun setMarkC2CMessageAsRead(userId: String, callBack: OnImCallbackListener<Boolean>)


    /**
     * 推送初始化
     */
    fun initIndexPush(mContext: Context?)

    /**
     * 华为推送初始化
     */
    fun initHuaWeiPush(activity: Activity?)

    /**
     * 处理push消息
     */
     fun handleOfflinePush(activity: Activity?)
}
