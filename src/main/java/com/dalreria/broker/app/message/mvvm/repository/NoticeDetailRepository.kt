package com.dalreria.broker.app.message.mvvm.repository

import com.dalreria.broker.app.home.mvvm.eneitys.NoticeDtailBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class NoticeDetailRepository : BaseRepository() {

    fun fetchNoticeDtail(adviceId:String,adviceType:String,callback: CallBack?) {
        val jsonObject = jsonObject
        jsonObject.put("adviceId", adviceId.toInt())
        jsonObject.put("adviceType", adviceType.toInt())
        sendPost("/adviser/notice/getsubadvicedetail", jsonObject,NoticeDtailBean::class.java, callback)
    }
}
