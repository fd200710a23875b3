/*
 * Requests share info from activity/getshareinfo. It builds a JSON body from the ids and a mapped
 * share type, and parses the reply as ShareInfoEntityBean.
 */
package com.dalreria.broker.app.base.ui.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 分享参数获取
 */
open class ShareRepository : BaseRepository() {
    var getshareinfo = "activity/getshareinfo"

    /**
     * Activity id and type default to empty strings, so callers may omit them; all four ids are
     * sent exactly as given.
     */
    fun getshareinfo(        processActivityId: String = "",
                             processActivityType: String = "",
                             processArticleId: String, shareType: Int, brokerRewardActionId: String, callBack: CallBack) {
        //分享类型 2：内部秒聊  1 ： 外部分享链接
        val obj = JSONObject()
        obj["processActivityId"] = processActivityId
        obj["processActivityType"] = processActivityType
        obj["processArticleId"] = processArticleId
        obj["brokerRewardActionId"] = brokerRewardActionId
        // Maps the caller's shareType to the request value: 0 becomes "1", 1 or 3 becomes "2". Any
        // other value, such as 2, leaves shareType out of the body.
        when (shareType) {
            0 -> obj["shareType"] = "1"
            1, 3 -> obj["shareType"] = "2"
        }
        sendPost<Any>(getshareinfo, obj, ActDetailBean.ShareInfoEntityBean::class.java, false, callBack)
    }


}
