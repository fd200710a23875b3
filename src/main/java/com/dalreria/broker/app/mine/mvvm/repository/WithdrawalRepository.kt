/*
 * Submits a withdrawal and fetches account info for a code, reading both replies as
 * WxbasicinfoBean and passing true in sendPost's boolean slot.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.mvvm.eneitys.WxbasicinfoBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class WithdrawalRepository : BaseRepository() {

    /**
     * 提交提现
     */
    @BehaviorClick(code = "jjy-0048")
    fun draw(drawAmount: String, drawOpenid: String, callBack: CallBack?): String? {
        // Amount and openid are sent as the caller's strings with no parsing or checks here, and
        // only draw hands sendPost's return value back to its caller.
        val jsonObject = getJsonObject()
        jsonObject.put("drawAmount", drawAmount)
        jsonObject.put("drawOpenid", drawOpenid)
        return sendPost("processrewarding/draw", jsonObject, WxbasicinfoBean::class.java, true, callBack)
    }

    fun getwxbasicinfo(code: String, callBack: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject.put("code", code)
        sendPost("platform/getwxbasicinfo", jsonObject, WxbasicinfoBean::class.java, true, callBack)
    }

}
