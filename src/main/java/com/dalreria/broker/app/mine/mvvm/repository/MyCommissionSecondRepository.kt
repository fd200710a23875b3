/*
 * Builds requests for two commission endpoints. One posts without a body to get bank and real-name
 * data. The other posts a paged, status-filtered query whose search text and time range come from
 * a CusterParam. Each method passes the endpoint path, body, bean class and callback to the
 * inherited sendPost.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.mine.mvvm.eneitys.BankInfoBean
import com.dalreria.broker.app.mine.mvvm.eneitys.MyCommissionSecondBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class MyCommissionSecondRepository : BaseRepository()  {

    fun getBankAndRealName(callBack: CallBack?){
        val url = "commission/getbankandrealname"
        sendPost(url, null, BankInfoBean::class.java, true, callBack)
    }

    @BehaviorClick(code = "jjy-0125")
    fun getDataList(
        pageNum: Int, status: Int, filtrateInfo: CusterParam, callBack: CallBack
    ): String? {
        val url = "levelcommission/getlevelcommissionlist"
        // Filter values are copied field by field from filtrateInfo, so its searchContent is sent
        // under the key searchValue.
        val jsonObject = getJsonObject()
        jsonObject["pageNum"] = pageNum
        jsonObject["status"] = status
        jsonObject["searchValue"] = filtrateInfo.searchContent
        jsonObject["startTime"] = filtrateInfo.startTime
        jsonObject["endTime"] = filtrateInfo.endTime
        // Returns whatever sendPost returns, while getBankAndRealName returns nothing.
        return sendPost(url, jsonObject, MyCommissionSecondBean::class.java, callBack)
    }



}
