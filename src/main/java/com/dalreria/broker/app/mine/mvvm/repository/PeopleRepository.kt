/*
 * Wraps three homepage calls on top of ShareRepostiory rather than BaseRepository. One fetches the
 * user's own page with no body, one fetches another broker's page by id, and one sets a follow
 * status for a broker. Each builds its body with getJsonObject where needed and forwards path,
 * bean class, flag and callback to sendPost.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.mvvm.eneitys.PersonalBean
import com.dalreria.broker.app.mine.mvvm.eneitys.PersonalHomeBean
import com.dalreria.broker.app.mine.util.share.ShareRepostiory
import com.dalreria.comm.library.live.interfaces.CallBack

    class PeopleRepository: ShareRepostiory()  {
     //我的个人主页
    fun personalhomepage(callBack: CallBack){
        val url = "shopbroker/personalhomepage"
        sendPost(url, null, PersonalBean::class.java, true, callBack)
    }
    //访问他人的个人主页
    fun getotherhomepage(otherBrokerUserId: String,  callBack: CallBack){
        val url = "shopbroker/getotherhomepage"
        val jsonObject = getJsonObject()
        jsonObject["otherBrokerUserId"] = otherBrokerUserId
        // The other broker's id is the only field in the body.
        sendPost(url, jsonObject, PersonalHomeBean::class.java, true, callBack)
    }
    //关注经纪人接口
    fun followbrokeruser(followedUserId: String,followStatus: String,callBack: CallBack){
        val url = "brokercircle/homepage/followbrokeruser"
        val jsonObject = getJsonObject()
        jsonObject["followedUserId"] = followedUserId
        jsonObject["followStatus"] = followStatus
        // Passes null where the other calls give a bean class.
        sendPost(url,jsonObject,null,true,callBack)
    }


}
