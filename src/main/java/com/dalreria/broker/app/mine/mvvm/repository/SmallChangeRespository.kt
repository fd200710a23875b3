/*
 * Loads the user's small-change summary and its paged detail list through the inherited sendPost,
 * reading replies as SmallChangeBean and SmallChangeDayBean, with false in the boolean slot for
 * both calls.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.mvvm.eneitys.SmallChangeBean
import com.dalreria.broker.app.mine.mvvm.eneitys.SmallChangeDayBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class SmallChangeRespository : BaseRepository() {

    /**
     * 获取用户小金库
     */
    fun getsmallchange(callBack: CallBack) {
        sendPost("processrewarding/getsmallchange", null, SmallChangeBean::class.java, false, callBack)
    }

    /**
     * 获取小金库明细
     */
    fun getsmallchangedetail(pageNum: Int, incomeStatus: String, callBack: CallBack) {
        // pageNum and incomeStatus go into the body unchanged, so paging and the income filter are
        // whatever the caller passes in.
        val jsonObject = getJsonObject()
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("incomeStatus", incomeStatus)
        sendPost("processrewarding/getsmallchangedetail", jsonObject, SmallChangeDayBean::class.java, false, callBack)
    }
}
