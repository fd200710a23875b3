/*
 * Posts a customer id to the customer-information endpoint through the inherited sendPost, asking
 * for a CusteromDetailsBen result and returning sendPost's String? value unchanged.
 */
package com.dalreria.broker.app.customer.mvvm.repository

import com.dalreria.broker.app.customer.mvvm.eneitys.CusteromDetailsBen
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * @Description 获取客户详情
 */

class CustomerDetailsRepository: BaseRepository() {
    @BehaviorClick
    fun getcustomerinformation(customerId: Int, callback: CallBack?, behaviorCode: String): String? {

        val jsonObject = getJsonObject()
        jsonObject.put("customerId",customerId)
        // The callback may be null and is handed to sendPost as it is.
        return sendPost("customer/customer/getcustomerinformation", jsonObject, CusteromDetailsBen::class.java,callback)
    }


}
