/*
 * Serves the project list screen. It repeats ProjectRepository's protocol-consent, basic-info and
 * real-name checks and adds a paged project list by city. All of these are posted through the
 * sendPost inherited from BaseEmptyRep, with replies delivered to the CallBack.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.repository.BaseEmptyRep
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectListBen
import com.dalreria.broker.app.home.mvvm.eneitys.VerifiedBean
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 楼盘列表
 */
class SelectProjectRepository : BaseEmptyRep() {

    /**
     * 同意联系电话代报协议
     *
     * @param projectInfoId
     * @param callback
     */
    fun agreeConsent(projectInfoId: Int, callback: CallBack) {
        val json = jsonObject
        json.put("projectInfoId", projectInfoId)
        // Unlike ProjectRepository.agreeConsent, this call uses the sendPost overload without the
        // boolean flag.
        sendPost("house/agreeProjectProtocol", json, String::class.java, callback)
    }


    /**
     * 查询基础信息是否存在
     */
    fun existsBasicInfo(callBack: CallBack) {
        sendPost("user/exists_basic_info", null, Int::class.java, true, callBack)
    }

    /**
     * 实名认证状态
     */
    fun isVerified(isShowPro: Boolean, callBack: CallBack) {
        sendPost("platform/realnamestatus", null, VerifiedBean::class.java, isShowPro,callBack)
    }

    /**
     * 楼盘列表
     *
     * @param cityName
     * @param pageNum
     * @param callback
     */
    fun getprojectlist(cityName: String, pageNum: Int, callback: CallBack?) {
        val json = jsonObject
        json.put("cityName", cityName)
        json.put("pageNum", pageNum)
        // The callback here may be null, while the three check methods above require a non-null
        // one.
        sendPost("customer/project/getprojectlist", json, ProjectListBen::class.java, callback)
    }
}
