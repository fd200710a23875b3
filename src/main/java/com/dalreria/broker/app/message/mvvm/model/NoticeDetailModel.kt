package com.dalreria.broker.app.message.mvvm.model

import android.app.Application

import com.dalreria.broker.app.message.mvvm.repository.NoticeDetailRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class NoticeDetailModel : BaseViewModel<NoticeDetailRepository> {

    constructor(application: Application) : super(application) {}

    /**
     * Both ids go to the repository as given; failures post tag 1 and results go through postData.
     */
    fun fetchNoticeDtail(adviceId: String, adviceType: String) {
        mRepository.fetchNoticeDtail(adviceId, adviceType, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

}
