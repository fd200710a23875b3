/*
 * Builds a building-list query from city, page and search text, then posts it to one of two
 * endpoints picked by isAddBulid, handing the response type and callback to the inherited
 * sendPost.
 */
package com.dalreria.broker.app.customer.mvvm.repository

import com.dalreria.broker.app.customer.mvvm.eneitys.BuildingHouseBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * @Description 获取楼盘数据
 */
class BuildingListRepository : BaseRepository() {

    @BehaviorClick(code = "jjy-0092")
    fun getBuildingList(isAddBulid:Int,cid: Int?, pageCurrent: Int, searchText: String?, callBack: CallBack?): String? {
        val jsonObject = getJsonObject()
        jsonObject.put("cityId", cid)
        jsonObject.put("pageNum", pageCurrent)
        jsonObject.put("searchText", searchText)
        // Only 0 selects the share list; any other value, such as 1, goes to the list of buildings
        // that can be added to the business card.
        if(isAddBulid==0){
            return sendPost("/share/getbuildinglist", jsonObject, BuildingHouseBean::class.java, callBack)
        }
        else{
            return sendPost("businesscard/listcanaddbuildings", jsonObject, BuildingHouseBean::class.java, callBack)
        }

    }
}
