/*
 * Repository that requests the shareable homepage link of another broker. shareotherhomepage posts
 * the given user id as the only JSON field and hands the reply, typed as SaveShareResultBean, to
 * the caller's CallBack.
 */
package com.dalreria.broker.app.mine.util.share

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 分享Repostiory
 */
open class ShareRepostiory : BaseRepository() {

    /*
    * 获取他人主页的分享链接
    * */
    fun shareotherhomepage(originalShopBrokerUserId: String, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["originalShopBrokerUserId"] = originalShopBrokerUserId
        sendPost("brokercircletshare/shareotherhomepage", jsonObject, SaveShareResultBean::class.java, false, callBack)
    }

}
