/*
 * Builds the two paged hot-activity list requests: a city-wide list filtered by activity type, and
 * a per-building list filtered by activity ids. Both methods are BehaviorClick-annotated, take a
 * behaviorCode that their bodies never read, and return sendPost's String? result.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.home.mvvm.eneitys.HotEventsBean
import com.dalreria.broker.app.home.mvvm.eneitys.HotEventsListBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class HotEventsRepository : BaseRepository() {
    @BehaviorClick
    fun fetchData(processActivityType: String, pageIndex: Int, cityName: String, callBack: CallBack, behaviorCode: String): String? {
        val jsonObject = getJsonObject()
        // pageIndex is sent under the key pageNum, the same key the building request uses.
        jsonObject["pageNum"] = pageIndex
        jsonObject["cityName"] = cityName
        jsonObject["processActivityType"] = processActivityType
        return sendPost("activity/gethotactivitylist", jsonObject, HotEventsBean::class.java, callBack)
    }

    /*楼盘活动*/
    @BehaviorClick
    fun fetchBuildingHotEventsData(pageNum: Int, buildingProjectId: String, processActivityIds: IntArray, callBack: CallBack, behaviorCode: String): String? {
        val jsonObject = getJsonObject()
        jsonObject["pageNum"] = pageNum
        jsonObject["buildingProjectId"] = buildingProjectId
        // The IntArray goes into the map as it is, and an empty array is still sent.
        jsonObject["processActivityIds"] = processActivityIds
        return sendPost("processrewarding/getbuildinghotactivity", jsonObject, HotEventsListBean::class.java, callBack)
    }
}
