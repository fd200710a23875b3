package com.dalreria.broker.app.message.mvvm.eneitys

class ReportHandlingListBean {
    var adviceTitle: String? = null
    var adviceTime: String? = null
    var adviceContent: String? = null
    /**
     * Unlike the other message beans, isRead is a String and adviceId an Int here, defaulting to 0
     * when absent.
     */
    var isRead: String? = null
    var adviceId = 0
}
