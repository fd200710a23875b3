/*
 * Posts one request that raises the heat degree of a shared article, identified by its id. The
 * reply is parsed as a GoodTextBean and handed to the caller's callback.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.broker.app.mine.mvvm.eneitys.GoodTextBean
import com.dalreria.comm.library.live.interfaces.CallBack

open class AttachmentPopularityValueRepository : BaseUploadRepository() {
    fun updatesharearticleheatdegree(brokerGetCustomerFriendsArticleId:String,callBack: CallBack?) {
        val jsonObject = jsonObject
        jsonObject.put("brokerGetCustomerFriendsArticleId", brokerGetCustomerFriendsArticleId)
        // false sits in the position where other calls pass the progress flag, so this request
        // shows no progress display.
        sendPost(
            "share/updatesharearticleheatdegree",
            jsonObject,
            GoodTextBean::class.java,
            false,
            callBack
        )
    }
}
