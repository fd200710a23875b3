/*
 * Exposes the inherited sendPost as load, so callers can request any method path with any result
 * class.
 */
package com.dalreria.broker.app.base.ui.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 万能的数据获取类
 */
open class BaseEmptyRep : BaseUploadRepository() {


    fun load(method: String, params: JSONObject?, cla: Class<*>, callBack: CallBack) {
        sendPost(method, params, cla, callBack)

    }


}
