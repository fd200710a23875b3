/*
 * Fetches one order's details by its code through OrderDetailsRepository. The result goes to
 * postData, and any ApiException goes to loadState as an error with code 2, the only code this
 * class posts.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.OrderDetailsRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class OrderDetailsModel(application: Application) : BaseViewModel<OrderDetailsRepository>(application) {


    fun getorderdetail(orderInfoCode: String) {
        mRepository.getorderdetail(orderInfoCode, object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }

}
