/*
 * Fetches one of two company lists, picked by the title passed in, and reads the reply as
 * CompanyListBean.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.mvvm.eneitys.CompanyListBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class SourceSelectRep : BaseRepository() {
    /**注册来源/合作单位列表*/
    fun getAllRegOrigin(title: String, key: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        // title must equal one of the two labels exactly; the partner label puts key under
        // partnerName and posts to user/get_all_partner, and any other title adds no search key.
        val url = when (title) {
            "合作单位" -> {
                jsonObject.put("partnerName", key)
                "user/get_all_partner"
            }
            "注册来源" -> {
                jsonObject.put("registerOriginName", key)
                "user/get_all_reg_origin"
            }
            else -> ""
        }
        sendPost(url, jsonObject, CompanyListBean::class.java, false, callBack)
    }
}
