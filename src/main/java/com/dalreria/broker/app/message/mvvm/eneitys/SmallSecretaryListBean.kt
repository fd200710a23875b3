package com.dalreria.broker.app.message.mvvm.eneitys

class SmallSecretaryListBean {
    var adviceTitle: String? = null
    var adviceContent: String? = null
    var adviceTime: String? = null
    var adviceId: String? = null
    var isRead = 0
    var projectName: String? = null
    /**
     * Stays null when absent, so callers must handle null as well as an empty list; isRead
     * likewise defaults to 0.
     */
    var buildingProjectList: List<ListBean>? = null
    var jpushImage: String? = null
    var jpushType: String? = null

    class ListBean {
        var buildingName: String? = null
        var buildingTel: String? = null
    }
}
