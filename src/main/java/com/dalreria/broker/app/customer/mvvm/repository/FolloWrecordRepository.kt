/*
 * Posts a customer id and page number to the follow-up-record endpoint and asks sendPost for a
 * FolloWrecordBen result; nothing is returned, so the caller gets results only through its
 * callback.
 */
package com.dalreria.broker.app.customer.mvvm.repository

import com.dalreria.broker.app.customer.mvvm.eneitys.FolloWrecordBen
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * @Description 跟进记录
 */

class FolloWrecordRepository: BaseRepository() {
    //获取跟进记录
    fun getfollowrecord(customerId: Int, pageNum: Int, callback: CallBack?){
        val jsonObject = getJsonObject()
        jsonObject.put("customerId",customerId)
        jsonObject.put("pageNum",pageNum)
        sendPost("customer/follow/getfollowrecord", jsonObject, FolloWrecordBen::class.java, callback)
    }
}
