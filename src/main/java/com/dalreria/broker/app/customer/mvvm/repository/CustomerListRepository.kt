/*
 * Turns a CusterParam filter into the JSON body for the customer-list request, and separately
 * requests the creation-time marks for one month. getCustomerList copies the fixed fields, remaps
 * timeType, and merges each searchMap entry as a comma-joined string before posting.
 */
package com.dalreria.broker.app.customer.mvvm.repository

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.customer.mvvm.eneitys.CustomerListBen
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class CustomerListRepository : BaseRepository() {
    @BehaviorClick(code = "jjy-0075")
    fun getCustomerList(custerBen: CusterParam, callback: CallBack?): String? {
        val jsonObject = getJsonObject()
        jsonObject.put("sortOrder", custerBen.sortOrder)
        jsonObject.put("pageNum", custerBen.pageNum)
        jsonObject.put("startTime", custerBen.startTime)
        jsonObject.put("endTime", custerBen.endTime)
        jsonObject.put("intendPriceMin", custerBen.intendPriceMin)
        jsonObject.put("intendPriceMax", custerBen.intendPriceMax)
        // A timeType of -1 is sent as 6 and 0 is sent as null; any other value, including null,
        // passes through, so 3 stays 3.
        jsonObject.put("timeType",
            if (custerBen.timeType != null && custerBen.timeType == -1)
                6
            else if (custerBen.timeType != null && custerBen.timeType == 0)
                null
            else
                custerBen.timeType)
        jsonObject.put("intendRegion", custerBen.intendRegion)
        jsonObject.put("searchContent", custerBen.searchContent)
        // These entries are written after the fixed fields, so a searchMap key such as "pageNum"
        // overwrites the value set above.
        custerBen.searchMap.forEach { (key, value) ->
            jsonObject[key] = DataUtils.listToString(value, ',')
        }
        return sendPost("customer/customer/getcustomerlist",
            jsonObject, CustomerListBen::class.java, callback)
    }

    /**
     * 获取当前月份有客源的日历标记
     */
    fun mouthcount(mouthOfCalendar: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("month", mouthOfCalendar)
        // Asks for a plain String response, passes an extra false, and discards the return value.
        sendPost("customer/customer/getcustomercreatetime", jsonObject,
            String::class.java, false, callBack)
    }
}
