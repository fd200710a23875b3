package com.dalreria.broker.app.base.services

import com.alibaba.android.arouter.facade.template.IProvider
import com.dalreria.broker.app.base.interfaces.MessageCallback
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MessageInfoBean

/**
 * 消息跳转服务
 */
interface MessageService:IProvider {

    /**
     * 进入聊天
     */
    fun enterChat(userId: String, userName: String)
   /**
     * 进入反馈历史
     */
    fun enterFeedbackHistorical()
    /**
     * 发送消息
     */
    fun sendMessage(userId: String, messageInfoBean: MessageInfoBean, messageCallback: MessageCallback?)
}
