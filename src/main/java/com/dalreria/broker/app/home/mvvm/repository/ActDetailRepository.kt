/*
 * Builds request parameters and posts them to activity, article, project-protocol, basic-info and
 * real-name-status endpoints through the inherited sendPost, naming a result class and handing
 * over the caller's CallBack. The two detail lookups return sendPost's String result; the other
 * three discard it. The detail calls pass false as the fourth argument, agreeConsent and
 * existsBasicInfo pass true, and isVerified forwards its flag.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.ui.mvvm.repository.ShareRepository
import com.dalreria.broker.app.home.mvvm.eneitys.ArticleDetailBean
import com.dalreria.broker.app.home.mvvm.eneitys.VerifiedBean
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class ActDetailRepository : ShareRepository() {

    @BehaviorClick()
    fun getactivitydetail(processActivityId: String = "", callBack: CallBack, behaviorCode: String): String? {
        val params = getJsonObject()
        // With the default, an empty id is still sent under this key.
        params["processActivityId"] = processActivityId
        return sendPost("/activity/getactivitydetail", params, ActDetailBean::class.java, false, callBack)
    }

    @BehaviorClick(code = "jjy-0061")
    fun getarticledetail(processArticleId: String = "", processActivityType: String = "", callBack: CallBack): String? {
        val params = getJsonObject()
        params["processArticleId"] = processArticleId
        params["processActivityType"] = processActivityType
        return sendPost("/activity/articledetail", params, ArticleDetailBean::class.java, false, callBack)
    }

    fun agreeConsent(projectInfoId: Int, callback: CallBack) {
        val paramMap = getJsonObject()
        paramMap["projectInfoId"] = projectInfoId
        sendPost("house/agreeProjectProtocol", paramMap, String::class.java, true, callback)
    }

    fun existsBasicInfo(callBack: CallBack) {
        // No body is sent; the reply is parsed as Int.
        sendPost("user/exists_basic_info",null,Int::class.java,true,callBack)
    }

    fun isVerified(isShowPro: Boolean,  callBack: CallBack) {
        // The caller picks sendPost's boolean argument per call here.
        sendPost("platform/realnamestatus", null, VerifiedBean::class.java,isShowPro, callBack)
    }
}
