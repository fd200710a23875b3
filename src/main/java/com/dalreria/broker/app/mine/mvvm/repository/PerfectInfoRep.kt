/*
 * Posts registration details and fetches the user's homepage info. saveRegInfo always sends the
 * name and origin fields and adds the partner pair only when a partner id is given.
 * getuserhomepageinfo posts with no body and names HomeMineBean as its bean class.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import android.text.TextUtils
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.mvvm.eneitys.HomeMineBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

    class PerfectInfoRep: BaseRepository() {

    fun saveRegInfo(
        brokerName: String,
        registerOriginId: String,
        registerOriginName: String,
        partnerId: String,
        partnerName: String,
        callBack: CallBack
    )
    {
        var jsonobject = getJsonObject()
        jsonobject["brokerName"]=brokerName
        jsonobject["registerOriginId"]=registerOriginId
        jsonobject["registerOriginName"]=registerOriginName
        // TextUtils.isEmpty is true for null or "", so a blank partnerId leaves out both partnerId
        // and partnerName, even if partnerName is set.
        if(!TextUtils.isEmpty(partnerId)){//上级合伙人
            jsonobject["partnerId"]=partnerId
            jsonobject["partnerName"]=partnerName
        }
        // Passes null where getuserhomepageinfo gives a bean class.
        sendPost("user/save_reg_info", jsonobject,null, true, callBack)
    }

    fun getuserhomepageinfo(callBack: CallBack){
        sendPost("user/getuserhomepageinfo", null, HomeMineBean::class.java, false, callBack)
    }
}
