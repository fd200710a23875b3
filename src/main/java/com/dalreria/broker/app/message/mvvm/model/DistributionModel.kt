package com.dalreria.broker.app.message.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.ui.mvvm.model.BaseEmptyModel
import com.dalreria.broker.app.message.mvvm.repository.DistributionRepository
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

/**
 * Both calls use tag 1 for success and failure alike and discard the response body, so observers
 * cannot tell which call finished.
 */
class DistributionModel(application: Application) : BaseEmptyModel<DistributionRepository>(application) {

    fun expireListC() {
        mRepository.expireListC(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1,""))
            }

        })
    }

    fun distributionC() {
        mRepository.distributionC(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1,""))
            }

        })
    }
}
