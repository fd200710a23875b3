/*
 * Sends user feedback and loads the data the feedback form uses. That data covers provinces, the
 * cities of a province, the building projects of a province and city, feedback totals, and paged
 * past feedback. The chosen province, city and building project are sent with the feedback as ids
 * and names. When image paths are given, the upload helper uploads them, then calls back so the
 * returned names can be added to the same parameter object before it posts to the feedback
 * endpoint.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.citydb.CityBen
import com.dalreria.broker.app.base.ui.mvvm.interfaces.UploadFileInterface
import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.broker.app.mine.mvvm.eneitys.BuildingProjectBean
import com.dalreria.broker.app.mine.mvvm.eneitys.FeedbackHistoricalBean
import com.dalreria.broker.app.mine.mvvm.eneitys.ProvinceBean
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.wcy.android.utils.RxDataTool

class FeedbackRepostiory : BaseUploadRepository() {

    @BehaviorClick(code = "jjy-0186")
    fun saveFeedback(
        seekType: String,
        seekContent: String,
        provinceId: String,
        provinceName: String,
        cityId: String,
        cityName: String,
        buildingProjectId: String,
        bulidingProjectName: String,
        paths: ArrayList<String>,
        callBack: CallBack
    ): String? {
        val params = jsonObject
        params["feedType"] = seekType
        params["content"] = seekContent
        // When RxDataTool.isNullString accepts an id, it is sent as an empty string; otherwise it
        // is sent as an integer. The same rule covers cityId and buildingProjectId, so "12" is
        // sent as 12. Non-numeric text makes toInt throw NumberFormatException before any request
        // is made.
        params["provinceId"] = if (RxDataTool.isNullString(provinceId)) "" else provinceId.toInt()
        params["provinceName"] = provinceName
        params["cityId"] = if (RxDataTool.isNullString(cityId)) "" else cityId.toInt()
        params["cityName"] = cityName
        params["buildingProjectId"] =
            if (RxDataTool.isNullString(buildingProjectId)) "" else buildingProjectId.toInt()
        params["buildingProjectName"] = bulidingProjectName
        // Without images, the plain post's result is returned to the caller. With images, the
        // upload is started and the method falls through to return an empty string instead.
        if (paths.isEmpty()) return sendPost(
            "user/feedback",
            params,
            String::class.java,
            true,
            callBack
        ) else {
            sendToFile(
                "user/feedback",
                "正在上传资料...",
                null,
                callBack,
                object : UploadFileInterface {
                    override fun getParameters(imageList: ArrayList<String>): JSONObject {
                        // Joins the uploaded names with commas into imgs. For example, "a" and "b"
                        // give "a,b", and the empty-string check keeps a leading comma out. An
                        // empty list sends an empty imgs value.
                        var result = ""
                        for (item in imageList) {
                            result = if (result == "") {
                                item
                            } else {
                                "$result,$item"
                            }
                        }
                        params["imgs"] = result
                        return params
                    }

                },
                *paths.toTypedArray<String>(),
            )
        }
        return ""
    }

    fun getInit(callBack: CallBack) {
        // Posts no body and asks for the reply as a raw JSONObject rather than a bean.
        sendPost("platform/feeds/getfeedbacktotal", null, JSONObject::class.java, callBack)
    }

    fun getProvinceList(callBack: CallBack) {
        sendPost("user/getProvinceList", null, ProvinceBean::class.java, true, callBack)
    }

    //获取建筑项目
    fun getBuildingProjectList(provinceId: String, cityId: String, callBack: CallBack) {
        val jsonObject = jsonObject
        jsonObject["provinceId"] = provinceId
        jsonObject["cityId"] = cityId
        sendPost(
            "user/getbuildingprojectlist",
            jsonObject,
            BuildingProjectBean::class.java,
            true,
            callBack
        )
    }

    //获取城市
    fun getCityList(provinceId: String, callBack: CallBack) {
        val jsonObject = jsonObject
        jsonObject["provinceId"] = provinceId
        sendPost("user/getCityList", jsonObject, CityBen::class.java, true, callBack)
    }

    //获取历史问题反馈
    fun getFeedbackHistorical(pageIndex: Int, callBack: CallBack) {
        val jsonObject = jsonObject
        jsonObject["pageNum"] = pageIndex
        // Paged by pageNum. Unlike the province, city and building project requests, this one uses
        // the sendPost overload without the boolean argument.
        sendPost("user/historicalfeedback", jsonObject, FeedbackHistoricalBean::class.java, callBack)
    }
}
