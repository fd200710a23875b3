/*
 * Bridges the commission screen to its repository: each method hands the repository a CallBack
 * that forwards results through postData and failures into loadState as an error state carrying
 * the exception's display message.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Application

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.mine.mvvm.repository.MyCommissionSecondRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class MyCommissionSecondViewModel(application: Application) :
    BaseViewModel<MyCommissionSecondRepository>(application) {
    fun getBankAndRealName() {
        mRepository.getBankAndRealName(object : CallBack {
            override fun onError(e: ApiException) {
                // Always state 2 here, the same code getDataList uses for pages after the first.
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getDataList(pageNum: Int, status: Int, filtrateInfo: CusterParam) {
        mRepository.getDataList(pageNum, status, filtrateInfo, object : CallBack {
            override fun onError(e: ApiException) {
                // A failed first page posts state 1 and any later page posts state 2, so the two
                // cases carry distinct state codes.
                if (pageNum == 1) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                } else {
                    loadState.postValue(getStateError(2, e.displayMessage))
                }
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

}
