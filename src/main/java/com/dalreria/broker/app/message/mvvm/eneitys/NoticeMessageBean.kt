/*
 * Holds one nullable MessageListBean row for each of nine notice categories, such as tip-offs,
 * commission reminders, feedback replies and project notices. A category that is absent stays
 * null.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

class NoticeMessageBean {
    var brokerTipoffAdvice: MessageListBean? = null
    var brokerSecretaryAdvice: MessageListBean? = null
    var commissionRemindAdvice: MessageListBean? = null
    var distributeChannelCustomer: MessageListBean? = null
    var feedbackReplyAdvice: MessageListBean? = null
    var projectAdvice: MessageListBean? = null
    var brokerPettyAdvice: MessageListBean? = null
    var brokerVisitorAdvice: MessageListBean? = null
    var channelCustomerExpire: MessageListBean? = null
}
