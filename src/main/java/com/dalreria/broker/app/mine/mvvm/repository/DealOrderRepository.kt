/*
 * Builds the search request for the user's order list from a filter object and a page number. It
 * posts the request to the order list endpoint and parses replies as DealOrderBean.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.mine.mvvm.eneitys.DealOrderBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class DealOrderRepository : BaseRepository() {
    @BehaviorClick(code = "jjy-0160")
    fun myorderlist(pageNum: Int, custerParam: CusterParam, callback: CallBack?): String? {
        val jsonObject = jsonObject
        jsonObject["searchText"] = custerParam.searchContent
        jsonObject["startTime"] = custerParam.startTime
        jsonObject["endTime"] = custerParam.endTime
        // timeType is sent only when it is set and is neither -1 nor 0. For example, null, -1 or 0
        // all go out as null, while 2 is sent as 2.
        var timeType: Int? = null
        custerParam.timeType?.let {
            if (it != -1 && it != 0) {
                timeType = custerParam.timeType
            }
        }
        jsonObject["timeType"] = timeType
        jsonObject["pageNum"] = pageNum
        val searchMap = custerParam.searchMap
        // Each searchMap entry becomes its own top-level field, named by its key. Its value is
        // passed through DataUtils.listToString with ',' as the separator.
        for ((key, value) in searchMap) {
            jsonObject["$key"] = DataUtils.listToString(
                value, ','
            )
        }
        return sendPost("order/myorderlist", jsonObject, DealOrderBean::class.java, callback)
    }
}
