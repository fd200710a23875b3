package com.dalreria.broker.app.message.mvvm.eneitys

/**
 * Same fields as SmallSecretaryListBean without buildingProjectList; isRead defaults to 0 when
 * absent.
 */
class SystemNotificationListBean {
    var adviceTitle: String? = null
    var adviceTime: String? = null
    var adviceContent: String? = null
    var adviceId: String? = null
    var isRead = 0
    var projectName: String? = null
    var jpushImage: String? = null
    var jpushType: String? = null
}
