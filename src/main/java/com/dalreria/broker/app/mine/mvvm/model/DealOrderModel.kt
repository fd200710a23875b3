/*
 * Loads pages of the user's order list for the given filter parameters. It posts each page's
 * result to observers, or error state 1 on failure.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.mine.mvvm.repository.DealOrderRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class DealOrderModel(application: Application) : BaseViewModel<DealOrderRepository>(application) {

    /**
     * @param pageNum 页码
     */
    fun myorderlist(pageNum: Int, custerParam: CusterParam) {
        // Each call fetches one page; pageNum and custerParam go to the repository unchanged, so
        // the caller keeps the paging and filter state.
        mRepository.myorderlist(pageNum, custerParam, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
