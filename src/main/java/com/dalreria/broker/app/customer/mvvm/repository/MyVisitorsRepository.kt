/*
 * Posts the page number to the visitors endpoint, asks for a VisitorsBean result and returns
 * sendPost's String? value; callBack must be non-null here, unlike the nullable callbacks
 * elsewhere.
 */
package com.dalreria.broker.app.customer.mvvm.repository

import com.dalreria.broker.app.customer.mvvm.eneitys.VisitorsBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * @Description  获取我的访客记录
 */

class MyVisitorsRepository: BaseRepository() {

    @BehaviorClick(code = "jjy-0087")
    fun getallvisitors(pageNum: Int, callBack: CallBack): String? {
        val jsonObject = getJsonObject()
        jsonObject["pageNum"] = pageNum
        return sendPost("share/getallvisitors", jsonObject,
            VisitorsBean::class.java, callBack)
    }
}
