/*
 * Loads paged lists of hot activities, either by city and activity type or for one building
 * project. Both methods build a body from getJsonObject(), pass it to sendPost with a bean class
 * and the callback, and return whatever sendPost returns. Unlike the other repositories here, it
 * extends BaseRepository directly.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.dalreria.broker.app.base.bean.HotEventsListBean
import com.dalreria.broker.app.mine.mvvm.eneitys.HotEventsBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class HotEventsRepository : BaseRepository() {
    /**
     * 获取热门
     */
    @BehaviorClick
    fun fetchData(processActivityType: String,
                  pageIndex: Int, cityName: String,
                  callBack: CallBack,behaviorCode: String): String? {
        val jsonObject = getJsonObject()
        // The caller's pageIndex is sent under the key pageNum.
        jsonObject["pageNum"] = pageIndex
        jsonObject["cityName"] = cityName
        jsonObject["processActivityType"] = processActivityType

        return sendPost("activity/gethotactivitylist", jsonObject, HotEventsBean::class.java, callBack)
    }
    /**
     * 获取楼盘热门活动
     */
    @BehaviorClick
    fun fetchBuildingHotEventsData(pageNum: Int,
                                   buildingProjectId: String,
                                   processActivityIds: IntArray,
                                   callBack: CallBack,
                                   behaviorCode: String): String? {
        val jsonObject = getJsonObject()
        jsonObject["pageNum"] = pageNum
        jsonObject["buildingProjectId"] = buildingProjectId
        // The whole IntArray goes in as one value under processActivityIds.
        jsonObject["processActivityIds"] = processActivityIds

        // Results are read as HotEventsListBean, not the HotEventsBean that fetchData uses.
        return sendPost("processrewarding/getbuildinghotactivity", jsonObject, HotEventsListBean::class.java, callBack)
    }
}
