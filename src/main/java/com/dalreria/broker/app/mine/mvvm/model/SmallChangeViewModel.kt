/*
 * Fetches the small-change summary and its paged detail list from the repository. Both results
 * reach observers through postData. Failures post error states with code 1 for the summary and
 * code 2 for the details.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.SmallChangeRespository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class SmallChangeViewModel(application: Application) : BaseViewModel<SmallChangeRespository>(application) {
    fun getsmallchange() {
        mRepository.getsmallchange(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getsmallchangedetail(pageNum:Int,incomeStatus:String){
        // pageNum and incomeStatus are passed through unchanged, so paging and the status filter
        // are applied beyond this method, not here.
        mRepository.getsmallchangedetail(pageNum,incomeStatus,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }
}
