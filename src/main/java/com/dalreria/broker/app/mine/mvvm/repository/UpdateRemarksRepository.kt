/*
 * Posts a new remark for a broker user and returns whatever sendPost returns, with the method
 * tagged by the BehaviorClick code jjy-0177.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class UpdateRemarksRepository : BaseRepository() {
    /**
     * 修改别称
     */
    @BehaviorClick(code = "jjy-0177")
    fun updateRemark(brokerUserId: String, newRemark: String, callback: CallBack?): String? {
        val jsonObject = getJsonObject()
        jsonObject.put("brokerUserId", brokerUserId)
        jsonObject.put("newRemark", newRemark)
        return sendPost("team/updateremark", jsonObject, String::class.java, true, callback)
    }
}
