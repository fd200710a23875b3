package com.dalreria.broker.app.message.mvvm.model

import android.app.Application

import com.dalreria.broker.app.message.mvvm.repository.MessageListRespository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class MessageListModel : BaseViewModel<MessageListRespository> {
    constructor(application: Application) : super(application) {

    }

    /**
     * Failures post tag 1; results reach observers through postData rather than loadState.
     */
    fun getNoticeMessagelist() {
        mRepository.getNoticeMessagelist( object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

}
