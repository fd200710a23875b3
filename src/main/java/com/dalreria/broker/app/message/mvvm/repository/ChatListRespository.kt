package com.dalreria.broker.app.message.mvvm.repository

import com.dalreria.broker.app.message.mvvm.eneitys.GreatListBean
import com.dalreria.broker.app.mine.mvvm.eneitys.HomeMineBean
import com.dalreria.broker.app.message.mvvm.eneitys.InitiatorTencentImBean
import com.dalreria.broker.app.message.mvvm.eneitys.InitiatorTencentImResultBean
import com.dalreria.broker.app.message.mvvm.eneitys.InteractionTabResultBean
import com.dalreria.broker.app.message.mvvm.eneitys.InterestedListBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class ChatListRespository : BaseRepository() {
    fun getRecommendlist(
        latitude: Double, longitude: Double, currentCityName: String,
        phoneNumbers: Array<String>, callback: CallBack?
    ) {
        val jsonObject = jsonObject
        jsonObject.put("latitude", latitude)
        jsonObject.put("longitude", longitude)
        jsonObject.put("currentCityName", currentCityName)
        jsonObject.put("phoneNumbers", phoneNumbers)
        sendPost(
            "/brokercircle/chatlist/recommendlist",
            jsonObject,
            InterestedListBean::class.java,
            false,
            callback
        )
    }

    fun getChatlistInfo(callback: CallBack?) {
        sendPost(
            "/brokercircle/chatlist/chatlistInfo",
            jsonObject,
            GreatListBean::class.java,
            false,
            callback
        )
    }

    fun setSetallread(types: List<String>, callBack: CallBack) {
        val jsonObject = jsonObject
        jsonObject.put("types", types)
        sendPost("/brokercircle/chatlist/setallread", jsonObject, false, callBack)
    }

    fun followUser(
        followedUserId: String, followStatus: Int, callBack: CallBack
    ) {
        val jsonObject = jsonObject
        jsonObject.put("followedUserId", followedUserId)
        jsonObject.put("followStatus", followStatus)
        sendPost("/brokercircle/homepage/followbrokeruser", jsonObject, false, callBack);
    }

    fun getRelationship(
        relationshipEntities: List<InitiatorTencentImBean>, callback: CallBack?,
    ) {
        val jsonObject = jsonObject
        jsonObject.put("relationshipEntities", relationshipEntities)
        sendPost("/im/getrelationship", jsonObject, InitiatorTencentImResultBean::class.java, false, callback)
    }

    fun getUserInfo(callBack: CallBack) {
        sendPost("/user/getuserhomepageinfo", null, HomeMineBean::class.java, callBack)
    }

    fun getUnreadMsgCount(callBack: CallBack) {
        sendPost("/adviser/getunreadmsgcount", null, InteractionTabResultBean::class.java, callBack)
    }
}
