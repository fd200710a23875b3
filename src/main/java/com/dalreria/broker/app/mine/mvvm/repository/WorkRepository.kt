/*
 * Sends the requests behind the work and home pages: saving or unsaving a project, paging filtered
 * circle videos, loading home info and real-name status, and removing a video. Each call builds an
 * optional body from getJsonObject for the inherited sendPost, and only isCollect returns
 * anything.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.mvvm.eneitys.HomeMineBean
import com.dalreria.broker.app.mine.mvvm.eneitys.VerifiedBean
import com.dalreria.broker.app.mine.mvvm.eneitys.WorkListBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class WorkRepository : BaseRepository() {
    /**
     * 是否收藏/取消收藏楼盘
     */
    @BehaviorClick(code = "jjy-0065")
    fun isCollect(projectInfoId: Int, isCollection: Boolean, callback: CallBack): String? {
        val jsonObject = getJsonObject()
        jsonObject.put("projectInfoId", projectInfoId)

        // isCollection is the current state, so false posts insertcollect and true posts
        // deletecollect; the returned string holds projectInfoId plus type 1 or 0, e.g. unsaved id
        // 7 gives projectInfoId 7 and type 1.
        if (!isCollection) {
            sendPost("projectcollect/insertcollect", jsonObject, String::class.java, true, callback)
            jsonObject.put("type", 1)
        } else {
            sendPost("projectcollect/deletecollect", jsonObject, String::class.java, true, callback)
            jsonObject.put("type", 0)
        }
        return jsonObject.toJSONString()
    }

    /**
     * 经纪圈 筛选
     */
    fun brokercirclevideoalltypelist(otherBrokerUserId: String, pageNum: Int, type: String, smallType: Int, callBack: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject.put("otherBrokerUserId", otherBrokerUserId)
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("type", type)
        jsonObject.put("smallType", smallType)
        sendPost("brokercirclevideo/brokercirclevideoalltypelist", jsonObject, WorkListBean::class.java, false, callBack)
    }

    /**
     * 获取用户主页信息
     */
    fun getuserhomepageinfo(callBack: CallBack) {
        // This four-argument overload leaves out the boolean that the other calls pass.
        sendPost("user/getuserhomepageinfo", null, HomeMineBean::class.java, callBack)
    }

    /**
     * 判断用户是否实名认证
     */
    fun isVerified(isShowPro: Boolean, callBack: CallBack) {
        // The caller's isShowPro fills the boolean slot that the other methods fix.
        sendPost("platform/realnamestatus", null, VerifiedBean::class.java, isShowPro, callBack)
    }

    /*删除视频*/
    fun removebrokercirclevideo(videoId: String, callBack: CallBack) {
        val getJsonObject = getJsonObject()
        getJsonObject.put("videoId", videoId)
        // A null reply type is passed, so no class is named for this reply.
        sendPost("brokercirclevideo/removebrokercirclevideo", getJsonObject, null, true, callBack)
    }
}
