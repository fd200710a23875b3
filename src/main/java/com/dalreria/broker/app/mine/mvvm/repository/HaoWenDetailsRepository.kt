/*
 * Fetches article details and share-poster data for an article. Each method copies its arguments
 * into the object from getJsonObject() and calls the inherited sendPost with a path, that body and
 * a bean class. The first two methods pass false and accept a null callback; the last passes true
 * and needs a non-null one.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ArticleShareBean
import com.dalreria.broker.app.mine.mvvm.eneitys.GoodTextBean
import com.dalreria.comm.library.live.interfaces.CallBack

class HaoWenDetailsRepository:AttachmentPopularityValueRepository() {
    fun getcustomerarticledetail(
        brokerGetCustomerArticleId: Int,
        callBack: CallBack?
    ) {
        val jsonObject=getJsonObject()
        jsonObject["brokerGetCustomerArticleId"]=brokerGetCustomerArticleId

        sendPost("share/getcustomerarticledetail", jsonObject,
            GoodTextBean::class.java,false,callBack)
    }
    //获取分享海报信息
    fun getcustomerartifact(
        articleId: String,
        shareType: String,
        articleType: String,
        callBack: CallBack?
    ) {
        val jsonObject=getJsonObject()
        jsonObject["articleId"]=articleId
        jsonObject["shareType"]=shareType
        // All three arguments are Strings and go in unchanged under their own keys.
        jsonObject["articleType"]=articleType

        sendPost("share/getcustomerartifact", jsonObject,
            ActDetailBean.ShareInfoEntityBean::class.java,false,callBack)
    }
    // 根据分享文章ID, 获取文章详情
    fun getsharearticle(
        brokerGetCustomerFriendsArticleId:String,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["brokerGetCustomerFriendsArticleId"] = brokerGetCustomerFriendsArticleId

        // Same request as getsharearticle in GetCustomRepository.
        sendPost("share/getsharearticle", jsonObject, ArticleShareBean::class.java,true,callback)
    }
}
