/*
 * Loads one page of follow-up records for a customer. A result goes to postData, and a failure
 * goes to loadState as error 1 with its display message.
 */
package com.dalreria.broker.app.customer.mvvm.model

import android.app.Application

import com.dalreria.broker.app.customer.mvvm.repository.FolloWrecordRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class FolloWrecordModel(application: Application):BaseViewModel<FolloWrecordRepository>(application) {
    fun getfollowrecord(customerId:Int,pageNum:Int){
        // pageNum is forwarded unchanged, so paging counts from whatever base the repository
        // expects.
        mRepository.getfollowrecord(customerId,pageNum,object:CallBack{
            override fun onNext(value: RxResult) {
                postData(value)
            }

            override fun onError(error: ApiException) {
                loadState
                        .postValue(getStateError(1, error.displayMessage))
            }

        })

    }

}
