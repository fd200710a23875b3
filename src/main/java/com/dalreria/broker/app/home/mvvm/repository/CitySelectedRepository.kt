/*
 * Fetches city lists by posting to one of two endpoints, chosen by a flag, and searches cities by
 * name. Both go through the inherited four-argument sendPost and report back through the caller's
 * CallBack.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.home.mvvm.eneitys.CitySearchBean
import com.dalreria.broker.app.home.mvvm.eneitys.CitySelectedBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class CitySelectedRepository : BaseRepository() {

    /**
     * 获取城市列表
     */
    fun getCityDetail(isHot:Boolean, callBack: CallBack) {
        // true posts to activity/processcity and false to /house/getCity; both replies parse as
        // CitySelectedBean.
        if (isHot){
            sendPost("activity/processcity",null,CitySelectedBean::class.java,callBack)
        }else{
            sendPost("/house/getCity",null,CitySelectedBean::class.java,callBack)
        }

    }

    /**
     * 获取搜索城市列表
     */
    @BehaviorClick
    fun getCitySearch(name: String, callBack: CallBack, behaviorCode: String): String? {
        val params = getJsonObject()
        // The search text is sent unchanged under cityName.
        params["cityName"] = name
        return sendPost("/house/getCitySearch",params,CitySearchBean::class.java,callBack)
    }
}
