package com.dalreria.broker.app.message.mvvm.repository

import com.dalreria.broker.app.message.mvvm.eneitys.NoticeMessageBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class MessageListRespository : BaseRepository() {


    fun getNoticeMessagelist(callback: CallBack?) {
        sendPost("/adviser/notice/message", jsonObject, NoticeMessageBean::class.java, false, callback)
    }

}
