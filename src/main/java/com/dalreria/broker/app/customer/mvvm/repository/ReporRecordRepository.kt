/*
 * Wraps the report-record endpoints: fetching successful and failed reports page by page,
 * completing a customer's phone number, and loading the project combo list. Each method fills the
 * jsonObject supplied by BaseRepository with fields from its arguments and hands it to sendPost.
 * Results are delivered through CallBack and parsed into the given bean class.
 */
package com.dalreria.broker.app.customer.mvvm.repository

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.customer.mvvm.eneitys.OrderFailureListBen
import com.dalreria.broker.app.customer.mvvm.eneitys.ProjectInfoCombo
import com.dalreria.broker.app.customer.mvvm.eneitys.ReporSuccessList
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class ReporRecordRepository : BaseRepository() {

    /**
     * 我提交的报备->成功记录
     * */
    @BehaviorClick
    fun getSuccessfulReportData(
        orderfailureParam: CusterParam,
        callback: CallBack?,
        behaviorCode: String
    ): String? {
        val jsonObject = jsonObject
        jsonObject["pageNum"] = orderfailureParam.pageNum
        // The building project filter is sent only when type is 2; for any other type the key is
        // left out entirely.
        if (orderfailureParam.type == 2) {
            jsonObject["buildingProjectId"] = orderfailureParam.buildingProjectId
        }
        // Each search-map entry becomes its own top-level key, with its list flattened by
        // DataUtils.listToString using ',' as the separator.
        val searchMap = orderfailureParam.searchMap
        val entrySet = searchMap.entries
        for ((key, value) in entrySet) {
            jsonObject[key] = DataUtils.listToString(value, ',')
        }
        jsonObject["searchContent"] = orderfailureParam.searchContent
        jsonObject["startTime"] = orderfailureParam.startTime
        jsonObject["endTime"] = orderfailureParam.endTime
        // timeType values -1 and 0 are both sent as null; any other value, e.g. 3, passes through
        // unchanged.
        jsonObject["timeType"] =
            if (orderfailureParam.timeType == -1 || orderfailureParam.timeType == 0) null else orderfailureParam.timeType
        jsonObject["brokerCustomArchivesId"] = orderfailureParam.brokerCustomArchivesId
        // projectInfoId is added only when it is present and its toInt() is zero or more, so -1
        // leaves the key out.
        if (orderfailureParam.projectInfoId != null) {
            if (orderfailureParam.projectInfoId!!.toInt() >= 0) {
                jsonObject["projectInfoId"] = orderfailureParam.projectInfoId;
            }
        }
        return sendPost(
            "house/getSuccessfulReportData",
            jsonObject,
            ReporSuccessList::class.java,
            callback
        )
    }

    /**
     * 补全手机号
     * */
    fun completionNumber(
        phoneNumber: String, orderCustomRecordId: Int, callback: CallBack?
    ) {
        val jsonObject = jsonObject
        jsonObject["phoneNumber"] = phoneNumber
        jsonObject["orderCustomRecordId"] = orderCustomRecordId
        sendPost("house/completionNumber", jsonObject, String::class.java, callback)
    }

    /***
     *
     * 我提交的报备->失败记录
     */
    fun getFailureReportData(
        orderfailureParam: CusterParam, callback: CallBack?
    ) {
        val jsonObject = jsonObject
        jsonObject["pageNum"] = orderfailureParam.pageNum
        // Unlike the success query, buildingProjectId is sent whatever type is, and no search,
        // time or project filters are added.
        jsonObject["buildingProjectId"] = orderfailureParam.buildingProjectId
        jsonObject["brokerCustomArchivesId"] = orderfailureParam.brokerCustomArchivesId
        sendPost(
            "house/getFailureReportData",
            jsonObject,
            OrderFailureListBen::class.java,
            callback
        )
    }

    /**
     * @Description:获取这报备成功楼盘
     */
    fun projectInfoCombo(callback: CallBack?) {
        // Sends no body and uses the sendPost overload with the boolean flag set to false, whereas
        // the other repositories pass true.
        sendPost("house/get_success_record_project_info_combo",
            null,
            ProjectInfoCombo::class.java,
            false,
            callback)
    }
}
