/*
 * Sends two activity sign-up requests, one loading the sign-up page data for an activity and one
 * submitting the applicant's details. Each builds a body on the inherited jsonObject and passes
 * sendPost an endpoint, that body and a response bean class; both come through ShareRepository.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.repository.ShareRepository
import com.dalreria.broker.app.home.mvvm.eneitys.RegistrationResultBean
import com.dalreria.broker.app.home.mvvm.eneitys.WantSignUpBean
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class WantSignUpRepository : ShareRepository() {

    /**
     * 我要报名页面
     */
    fun getmysignupactivityapplyinfo(activityId: String, callBack: CallBack?) {
        val json = jsonObject
        json["activityId"] = activityId
        // Passes false in the Boolean slot where the submission passes true, and drops sendPost's
        // result.
        sendPost("activity/getmysignupactivityapplyinfo", json, WantSignUpBean::class.java, false, callBack)
    }

    /**
     * 我要报名页面提交报名
     */
    @BehaviorClick(code = "jjy-0273")
    fun myapplysignupactivity(activityId: String, userName: String, userTel: String,
                              buildingProjectId: String, buildingProjectName: String, callBack: CallBack?): String? {
        val json = jsonObject
        json["activityId"] = activityId
        json["userName"] = userName
        json["userTel"] = userTel
        json["buildingProjectId"] = buildingProjectId
        json["buildingProjectName"] = buildingProjectName
        // All five values are sent exactly as given, and none of them is checked here for being
        // blank.
        return sendPost("activity/myapplysignupactivity", json, RegistrationResultBean::class.java, true, callBack)
    }
}
