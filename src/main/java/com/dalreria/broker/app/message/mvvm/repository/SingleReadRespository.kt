package com.dalreria.broker.app.message.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.repository.BaseEmptyRep
import com.dalreria.comm.library.live.interfaces.CallBack

class SingleReadRespository : BaseEmptyRep() {


    fun setSingleRead(types: List<String>, callBack: CallBack) {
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
        sendPost("/brokercircle/homepage/followbrokeruser", jsonObject, false, callBack)
    }
}
