/*
 * Builds request bodies for three paged share-record queries and posts each through the inherited
 * sendPost, passing an endpoint path, the body, a response bean class and the caller's CallBack.
 * Each method writes its keys into the object from jsonObject before posting; two of them also
 * return whatever sendPost returns.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordBean
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordDetailBean
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordMoreBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class ShareRecordRepository : BaseRepository() {
    /**
     * The id parameter goes under the openid key, and sendPost's return value is dropped, so the
     * caller gets nothing back from this method itself.
     */
    fun fetchDetailData(processArticleId: String, pageIndex: Int, id: String, callBack: CallBack) {
        val json = jsonObject
        json.put("openid", id)
        json.put("pageNum", pageIndex)
        json.put("processArticleId", processArticleId)
        sendPost("activity/articlebrowsedetails", json, ShareRecordDetailBean::class.java, true, callBack)
    }

    @BehaviorClick(code = "jjy-0060")
    fun fetchListData(
        pageIndex: Int, isReward: String, activityType: String, processActivityId: String, callBack: CallBack,
    ): String? {
        val json = jsonObject
        json.put("processActivityId", processActivityId)
        json.put("processActivityType", activityType)
        json.put("isReward", isReward)
        json.put("pageNum", pageIndex)
        // No Boolean is passed here, unlike the other two methods, so this calls a different
        // sendPost overload.
        return sendPost("activity/articlesharerecords", json, ShareRecordBean::class.java, callBack)

    }

    @BehaviorClick(code = "jjy-0062")
    fun fetckListMoreData(pageIndex: Int, articalId: String, isShowProgress: Boolean, callBack: CallBack): String? {
        val json = jsonObject
        json.put("processArticleId", articalId)
        json.put("pageNum", pageIndex)
        // isShowProgress fills the same Boolean slot where fetchDetailData always passes true.
        return sendPost("activity/articlesharerecordstwo", json, ShareRecordMoreBean::class.java, isShowProgress, callBack)
    }
}
