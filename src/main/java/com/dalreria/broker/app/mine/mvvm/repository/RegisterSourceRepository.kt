/*
 * Loads the list of broker registration origins and submits the chosen origin id. The list call
 * posts no body and names Brokerregisteroriginlist as its bean. The submit call puts the integer
 * id into a fresh JSON body.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.mvvm.eneitys.Brokerregisteroriginlist
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class RegisterSourceRepository : BaseRepository() {
     //注册来源列表的接口
      fun getbrokerregisteroriginlist(callBack: CallBack){
          val url = "platform/getbrokerregisteroriginlist"
          sendPost(url, null, Brokerregisteroriginlist::class.java, false, callBack)
      }
    //注册来源提交

    fun saveregisterorigin(registerOriginId: Int,  callBack: CallBack){
        val url = "user/saveregisterorigin"
        val jsonObject = getJsonObject()
        jsonObject["registerOriginId"] = registerOriginId
        // Uses the four-argument sendPost overload, which takes no bean class.
        sendPost(url, jsonObject, true, callBack)
    }
}
