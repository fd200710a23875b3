/*
 * Saves registration details and loads home-page info through PerfectInfoRep. The save posts only
 * a success state carrying the result's msg, not the result data. The home-page load passes its
 * whole result to postData.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.PerfectInfoRep
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class PerfectInfoModel(application: Application) : BaseViewModel<PerfectInfoRep>(application) {

    fun saveRegInfo(brokerName: String, registerOriginId: String, registerOriginName: String, partnerId: String, partnerName: String,) {
        mRepository.saveRegInfo(brokerName,registerOriginId,registerOriginName,partnerId,partnerName,object :CallBack{
            override fun onNext(result: RxResult) {
                // Success and failure of the save both use code 1, so observers tell them apart by
                // success versus error state, not by code.
                loadState.postValue(getStateSuccess(1,result.msg))
            }
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }

    fun getuserhomepageinfo() {
        mRepository.getuserhomepageinfo(object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                // Code 2 marks home-page failures, separate from the save's code 1.
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }
}
