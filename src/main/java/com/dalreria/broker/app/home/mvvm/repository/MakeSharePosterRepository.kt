/*
 * Builds request bodies for the sharing and poster screens and passes them to the inherited
 * sendPost and uploadImage calls. Replies go to the given CallBack. Only getBuildingBookShare also
 * returns sendPost's String? result. Each posting method fetches jsonObject from the base class,
 * puts its arguments under the server's field names, and names the class the reply is parsed into.
 * The share-heat update and card saving pass false as sendPost's boolean flag. getsharearticle
 * passes true, and getBuildingBookShare uses the overload without it.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.eneitys.ArticleShareBean
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MakeSharePosterBean
import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.broker.app.home.mvvm.eneitys.GoodTextBean
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class MakeSharePosterRepository : BaseUploadRepository() {


    fun getsharearticle(brokerGetCustomerFriendsArticleId: String, callback: CallBack) {
        val json = jsonObject
        json.put("brokerGetCustomerFriendsArticleId", brokerGetCustomerFriendsArticleId)
        sendPost("share/getsharearticle", json, ArticleShareBean::class.java, true, callback)
    }

    @BehaviorClick
    fun getBuildingBookShare(buildingProjectId: Int, callBack: CallBack?, behaviorCode: String): String? {
        val json = jsonObject
        json.put("buildingProjectId", buildingProjectId)
        return sendPost("/share/getbuildingbookshare", json, MakeSharePosterBean::class.java, callBack)
    }

    /**
     * 保存名片
     */
    fun savaBusinessCard(businessCardUrl: String, callback: CallBack?) {
        val json = jsonObject
        json.put("businessCardUrl", businessCardUrl)
        // Passes null as the response class and false as the flag, unlike getsharearticle, which
        // names ArticleShareBean and passes true.
        sendPost("user/uploadbusinesscard", json, null, false, callback)
    }

    /**
     * 上传名片
     */
    fun upCardUrl(url: String, callBack: CallBack) {
        // Delegates to the inherited uploadImage with the path unchanged; savaBusinessCard is the
        // separate call that posts a card URL to the server.
        uploadImage(url,callBack);
    }

    /**
     * 更新分享文章热度
     */
    fun updatesharearticleheatdegree(brokerGetCustomerFriendsArticleId: String, callBack: CallBack?) {
        val json = jsonObject
        json.put("brokerGetCustomerFriendsArticleId", brokerGetCustomerFriendsArticleId)
        sendPost("share/updatesharearticleheatdegree", json, GoodTextBean::class.java, false, callBack)
    }
}
