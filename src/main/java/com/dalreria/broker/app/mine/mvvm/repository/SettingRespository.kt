/*
 * Sends two account requests through the inherited sendPost, both with the boolean flag set to
 * true: one with no body, and one carrying the given code, whose reply is read as WxBindBean.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.mvvm.eneitys.WxBindBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class SettingRespository : BaseRepository() {
    fun closeUser(callBack: CallBack) {
        sendPost("user/closeuser", null, Int::class.java, true, callBack)
    }

    fun wxBind(code: String?, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("code", code)
        sendPost("platform/wxbind", jsonObject, WxBindBean::class.java, true, callBack)
    }
}
