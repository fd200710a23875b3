/*
 * Builds request bodies for the home screen's server calls and passes each one to the inherited
 * sendPost, along with a result class and the caller's CallBack. Each method starts from a fresh
 * getJsonObject map, so no parameters carry over between calls. The methods that pass null send no
 * body at all. Several methods return the request as a JSON string or return sendPost's own
 * String? result, and the BehaviorClick-annotated ones return such a value.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.home.mvvm.eneitys.ListingListBean
import com.dalreria.broker.app.home.mvvm.eneitys.MineBean
import com.dalreria.broker.app.home.mvvm.eneitys.NoticeDtailBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectBannerBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectListBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectSearchList
import com.dalreria.broker.app.home.mvvm.eneitys.SearchUserBean
import com.dalreria.broker.app.home.mvvm.eneitys.VerifiedBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class HomeRepository : BaseRepository() {
    /**
     * Returns the request JSON, not sendPost's result, so the caller gets back exactly the
     * cityName that was sent.
     */
    fun fetchBannerData(cityName: String, callback: CallBack): String {
        val jsonObject = getJsonObject()
        jsonObject["cityName"] = cityName
        sendPost("house/findAdvertisementList", jsonObject, ProjectBannerBean::class.java, callback)
        return jsonObject.toJSONString()
    }

    /**
     * behaviorCode is never read in this body, and the String? returned is whatever sendPost gives
     * back, unlike fetchBannerData.
     */
    @BehaviorClick
    fun fetchProjectList(pageNum: Int, cityName: String, buildingProjectName: String, callback: CallBack, behaviorCode: String): String? {
        val jsonObject = getJsonObject()
        jsonObject["cityName"] = cityName
        jsonObject["pageNum"] = pageNum
        jsonObject["buildingProjectName"] = buildingProjectName
        return sendPost("/house/getListingList", jsonObject, ProjectListBean::class.java, callback)
    }

    @BehaviorClick(code = "jjy-0065")
    fun isCollect(projectInfoId: Int, isCollection: Boolean, callback: CallBack): String? {
        val jsonObject = getJsonObject()
        jsonObject["projectInfoId"] = projectInfoId
        // isCollection is the current state: false means not yet collected, so this adds it
        // through insertcollect with type 1, and true removes it through deletecollect with type
        // 0. For example, isCollection false with projectInfoId 7 returns a string holding
        // projectInfoId 7 and type 1.
        if (!isCollection) {
            sendPost("projectcollect/insertcollect", jsonObject, String::class.java, true, callback)
            // type is written after sendPost has been called and is read back here through the
            // returned string.
            jsonObject["type"] = 1
        } else {
            sendPost("projectcollect/deletecollect", jsonObject, String::class.java, true, callback)
            jsonObject["type"] = 0
        }
        //埋点参数才需要
        return jsonObject.toJSONString()
    }

    @BehaviorClick(code = "jjy-0162")
    fun getCollectListParam(parameter: String): String? {
        //埋点参数才需要
        return parameter
    }

    fun getCollectList(pageNum: Int, buildingProjectName: String, type: Int?, callback: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["pageNum"] = pageNum
        jsonObject["buildingProjectName"] = buildingProjectName
        // Only type 2 sends the query string through getCollectListParam, and that result is
        // dropped; a null or any other type skips the step. The request below is sent the same way
        // in every case.
        if (type == 2) {
            getCollectListParam(jsonObject.toJSONString())
        }
        sendPost("projectcollect/getcollectlist", jsonObject, ListingListBean::class.java, callback)
    }

    fun searchCustomer(searchContent: String, pageNum: Int, callback: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["searchContent"] = searchContent
        jsonObject["pageNum"] = pageNum
        sendPost("brokercircle/homepage/search", jsonObject, SearchUserBean::class.java, callback)
    }

    fun fetchHistoryList(searchRecordType: String, callback: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["searchRecordType"] = searchRecordType
        sendPost("house/buildingSearch", jsonObject, ProjectSearchList::class.java, callback)
    }

    fun deleteHistoryList(searchRecordType: String, callback: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["searchRecordType"] = searchRecordType
        sendPost("house/deletebuildingsearch", jsonObject, String::class.java, true, callback)
    }

    /**
     * No body is sent, and false goes in as the boolean argument, where the other boolean-taking
     * calls here pass true or a caller's flag.
     */
    fun gethomepagenotifylist(callBack: CallBack) {
        sendPost("adviser/notice/gethomepagenotifylist", null, NoticeDtailBean::class.java, false, callBack)
    }

    /**
     * callBack is nullable here, unlike every other method in this class.
     */
    fun getMineData(callBack: CallBack?) {
        sendPost("user/getuserhomepageinfo", null, MineBean::class.java, callBack)
    }

    fun followUser(followedUserId: String, followStatus: Int, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["followedUserId"] = followedUserId
        jsonObject["followStatus"] = followStatus
        // Uses the sendPost overload that takes no result class.
        sendPost("brokercircle/homepage/followbrokeruser", jsonObject, false, callBack)
    }

    fun isVerified(isShowPro: Boolean, callBack: CallBack) {
        // isShowPro is forwarded unchanged as sendPost's boolean argument, and no body is sent.
        sendPost("platform/realnamestatus", null, VerifiedBean::class.java, isShowPro, callBack)
    }

    fun existsBasicInfo(callBack: CallBack) {
        // The response is requested as Int rather than a bean.
        sendPost("user/exists_basic_info", null, Int::class.java, true, callBack)
    }
}
