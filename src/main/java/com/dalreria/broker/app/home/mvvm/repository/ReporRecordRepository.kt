/*
 * Builds the filter bodies for the report-record screens from a CusterParam and posts them through
 * the inherited sendPost. Failed records are queried by page, project and customer archive.
 * Successful records add optional search fields, a date range and a time type, and return
 * sendPost's String? result. completionNumber posts a phone number for one order custom record.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.home.mvvm.eneitys.OrderFailureListBen
import com.dalreria.broker.app.home.mvvm.eneitys.ReporSuccessList
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * 报备记录
 */
class ReporRecordRepository : BaseRepository() {


    /**
     * All three CusterParam fields are sent as they are, with no check on type, unlike
     * getSuccessfulReportData.
     */
    fun getFailureReportData(orderfailureParam: CusterParam, callback: CallBack?) {
        val json = jsonObject
        json.put("pageNum", orderfailureParam.pageNum)
        json.put("buildingProjectId", orderfailureParam.buildingProjectId)
        json.put("brokerCustomArchivesId", orderfailureParam.brokerCustomArchivesId)

        sendPost(
            "house/getFailureReportData",
            json, OrderFailureListBen::class.java, callback
        )

    }

    /**
     * 获取成功报备的记录
     */
    @BehaviorClick
    fun getSuccessfulReportData(orderfailureParam: CusterParam, callback: CallBack?, behaviorCode: String): String? {
        val json = jsonObject
        json.put("pageNum", orderfailureParam.pageNum)
        val type = orderfailureParam.type;
        // buildingProjectId is only filtered on when type is exactly 2; a null type or any other
        // value leaves it out of the body.
        if (type != null && type == 2) {
            json.put("buildingProjectId", orderfailureParam.buildingProjectId)
        }
        val searchMap = orderfailureParam.searchMap
        // Each searchMap entry becomes its own top-level field, with its value list passed through
        // DataUtils.listToString using a comma separator.
        for ((key, value) in searchMap.entries) {
            json.put(key, DataUtils.listToString(value, ','))
        }
        json.put("searchContent", orderfailureParam.searchContent)
        json.put("startTime", orderfailureParam.startTime)
        json.put("endTime", orderfailureParam.endTime)
        var timeType: Int? = null
        // Both -1 and 0 are sent as a null timeType; any other value, for example 3, goes out as
        // 3.
        if (orderfailureParam.timeType == -1 || orderfailureParam.timeType == 0) {
            timeType = null;
        } else {
            timeType = orderfailureParam.timeType;
        }
        json.put("timeType", timeType)
        json.put(
            "brokerCustomArchivesId",
            orderfailureParam.brokerCustomArchivesId
        )//查询某一用户的客户跟进记录 传这个字段

        return sendPost(
            "house/getSuccessfulReportData",
            json, ReporSuccessList::class.java, callback
        )
    }

    /**
     * 补全手机号
     */

    fun completionNumber(phoneNumber: String, orderCustomRecordId: Int, callback: CallBack?) {
        val json = jsonObject
        json.put("phoneNumber", phoneNumber)
        json.put("orderCustomRecordId", orderCustomRecordId)
        sendPost("house/completionNumber", json, String::class.java, callback)
    }
}
