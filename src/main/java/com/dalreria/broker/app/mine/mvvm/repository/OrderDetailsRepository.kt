/*
 * Sends one order-detail request, placing the given orderInfoCode under the orderInfoId key and
 * passing the OrderDetailBen class and callback to sendPost.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.mvvm.eneitys.OrderDetailBen
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

    class OrderDetailsRepository : BaseRepository(){
    fun getorderdetail(orderInfoCode: String, callback: CallBack?){
        val jsonObject = getJsonObject()
        jsonObject["orderInfoId"] = orderInfoCode
        sendPost("order/myorderdetail",jsonObject,OrderDetailBen::class.java,callback)
    }
}
