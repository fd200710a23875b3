/*
 * Sends project-detail, verification, favourite and broker-homepage requests through the sendPost
 * inherited from BaseEmptyRep. Three methods put projectInfoId into the base class's jsonObject:
 * agreeConsent, getProjectDetailsOther and isCollect. existsBasicInfo, isVerified and getMineData
 * send null as the body. Replies are handed to the given CallBack, and isCollect also returns a
 * JSON string built from the body.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.repository.BaseEmptyRep
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MineBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectSellBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectSellBeanHelper
import com.dalreria.broker.app.home.mvvm.eneitys.VerifiedBean
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * 楼盘详情
 */
class ProjectRepository : BaseEmptyRep() {

    /**
     * 同意联系电话代报协议
     *
     * @param projectInfoId
     * @param callback
     */
    fun agreeConsent(projectInfoId: Int, callback: CallBack) {
        val json = jsonObject
        json.put("projectInfoId", projectInfoId)
        sendPost("house/agreeProjectProtocol", json, String::class.java, true, callback)
    }


    /**
     * 查询基础信息是否存在
     *
     * @param callBack
     */
    fun existsBasicInfo(callBack: CallBack) {
        sendPost("user/exists_basic_info", null, Int::class.java, true, callBack)
    }

    /**
     * 实名认证状态
     */
    fun isVerified(isShowPro: Boolean, callBack: CallBack) {
        // The caller's isShowPro is forwarded as sendPost's boolean flag. agreeConsent and
        // existsBasicInfo hard-code true, and the remaining calls use the overload without it.
        sendPost("platform/realnamestatus", null, VerifiedBean::class.java, isShowPro, callBack)
    }

    /**
     * 楼盘详情-卖点 (type == 1)
     * 楼盘详情-目标客户 (其他)
     *
     * @param projectInfoId
     * @param callback
     */
    fun getProjectDetailsOther(type: Int, projectInfoId: Int, callback: CallBack) {
        val json = jsonObject
        json.put("projectInfoId", projectInfoId)
        // Only type 1 selects the selling-point endpoint and ProjectSellBean; any other value,
        // such as 0 or 2, loads target customers into ProjectSellBeanHelper.
        if (type == 1) {
            sendPost("house/getProjectSellingPointThree", json, ProjectSellBean::class.java, callback)
        } else {
            sendPost("house/getProjectTargetCustomeThree", json, ProjectSellBeanHelper::class.java, callback)

        }
    }

    /**
     * 添加/取消收藏
     */
    @BehaviorClick(code = "jjy-0065")
    fun isCollect(projectInfoId: Int, isCollection: Boolean, callback: CallBack): String? {
        val json = jsonObject
        json.put("projectInfoId", projectInfoId)
        // isCollection is the current state, so false sends insertcollect to add the favourite and
        // true sends deletecollect to remove it.
        if (!isCollection) {
            sendPost(
                "projectcollect/insertcollect",
                json,
                String::class.java, true, callback
            )
            // type is put after sendPost is called, and the returned string carries 1 for an
            // insert and 0 for a delete. For example, projectInfoId 12 with isCollection false
            // yields projectInfoId 12 and type 1.
            json.put("type", 1)
        } else {
            sendPost(
                "projectcollect/deletecollect",
                json,
                String::class.java, true, callback
            )
            json.put("type", 0)
        }
        return json.toJSONString()
    }

    /**
     * 获取经纪人主页信息
     */
    fun getMineData(callBack: CallBack?) {
        sendPost("user/getuserhomepageinfo", null, MineBean::class.java, callBack)
    }
}
