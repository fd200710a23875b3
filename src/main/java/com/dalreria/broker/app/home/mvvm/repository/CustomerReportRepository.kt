/*
 * Sends customer-reporting requests: agreeing to a project's protection rules, submitting a
 * customer report with optional photos, fetching report data and looking up customer info from
 * free text. Each method fills the parameter object from the inherited jsonObject property. It
 * then passes that object, an endpoint path, a result class and the caller's CallBack to the
 * inherited sendPost or sendToFile, so results arrive through the callback. Report submission
 * picks a plain post or a file upload depending on whether image paths were given.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.mvvm.interfaces.UploadFileInterface
import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.broker.app.home.mvvm.eneitys.CustomerReportParam
import com.dalreria.broker.app.home.mvvm.eneitys.FindCustomerInfo
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectListBen
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import java.util.ArrayList

class CustomerReportRepository : BaseUploadRepository() {

    /****
     * 同意项目客户保护规则
     */
    fun agreeConsent(
        projectInfoId: Int?,
        callback: CallBack,
    ) {
        val parm = jsonObject
        parm.put("projectInfoId", projectInfoId)
        sendPost("house/agreeProjectProtocol", parm, String::class.java, true, callback)
    }


    /***
     * 点击报备
     */
    @BehaviorClick(code = "jjy-0013")
    fun customerReport(
        reportParam: CustomerReportParam,
        paths: ArrayList<String>,
        callback: CallBack?,
    ): String? {
        // This local shadows the inherited jsonObject property, so later uses inside this method,
        // including the upload closure, refer to this value.
        val jsonObject = jsonObject
        jsonObject["projectInfoId"] = reportParam.projectInfoId
        jsonObject["projectInfoName"] = reportParam.projectInfoName
        jsonObject["buildingProjectId"] = reportParam.buildingProjectId
        jsonObject["buildingProjectName"] = reportParam.buildingProjectName
        jsonObject["customerName"] = reportParam.customerName
        jsonObject["customerTel"] = reportParam.customerTel
        jsonObject["customerSex"] = reportParam.customerSex
        jsonObject["estimatedVisitTime"] = reportParam.estimatedVisitTime
        jsonObject["recordLongitude"] = reportParam.recordLongitude
        jsonObject["recordLatitude"] = reportParam.recordLatitude
        jsonObject["estimatedVisitCount"] = reportParam.estimatedVisitCount
        jsonObject["recordRemark"] = reportParam.recordRemark
        // Only -1 leaves the key out; a null id still passes this check and is written, e.g. 5 is
        // sent, null is sent, -1 is omitted.
        if (reportParam.appointAgentId == null || reportParam.appointAgentId != -1) {
            jsonObject["appointAgentId"] = reportParam.appointAgentId
        }
        if (reportParam.appointAgentOperatorId == null || reportParam.appointAgentOperatorId != -1) {
            jsonObject["appointAgentOperatorId"] = reportParam.appointAgentOperatorId
        }
        // With no image paths the report is posted directly and sendPost's return value is passed
        // back to the caller.
        if (paths.isEmpty()) {
            return sendPost(
                "house/customerReport",
                jsonObject,
                RxResult::class.java,
                true,
                callback
            )
        } else {
            val strings = paths.toTypedArray()
            // The upload path calls back into getParameters with the uploaded image list, so the
            // attachment field is added only after the files are handled.
            val parameters: UploadFileInterface = object : UploadFileInterface {
                override fun getParameters(imageList: ArrayList<String>): JSONObject? {
                    var attachment = ""
                    // Joins the entries with commas, e.g. ["a.jpg","b.jpg"] gives "a.jpg,b.jpg";
                    // an empty list leaves an empty string.
                    for (attach in imageList) {
                        if (attachment == "") {
                            attachment = attach
                        } else {
                            attachment = attachment + "," + attach
                        }
                    }
                    jsonObject["attachmentArrayStr"] = attachment
                    return jsonObject
                }
            }
            sendToFile(
                "house/customerReport",
                "正在上传照片...",
                RxResult::class.java,
                callback,
                parameters, *strings
            )
            // The upload branch returns an empty string rather than a result from sendToFile;
            // outcomes come only through the callback.
            return ""
        }
    }




    /****
     * 获取报备数据
     */
    @BehaviorClick
    fun fetchReportData(
        projectInfoId: Int?,
        customerId: Int,
        callback: CallBack?,
        behaviorCode: String,
    ): String? {
        val otherJson: JSONObject = jsonObject
        otherJson["projectInfoId"] = projectInfoId
        // A customerId of 0 leaves the key out of the request, so the server receives only
        // projectInfoId.
        if (customerId != 0) {
            otherJson["customerId"] = customerId
        }
        return sendPost(
            "house/reportingCustomerThree",
            otherJson,
            ProjectListBen::class.java, callback
        )
    }


    /***
     * 根据文本查找客户信息
     */
    fun findCustomerInfo(text: String, callback: CallBack): String? {
        val params = jsonObject
        // The raw text is sent as is under the key "text", and the response is mapped to
        // FindCustomerInfo.
        params["text"] = text
        return sendPost(
            "house/find_customer_info",
            params,
            FindCustomerInfo::class.java, true, callback
        )
    }
}
