/*
 * Requests data from MineRepository.getMineData with no arguments. A result goes to postData, and
 * a failure goes to loadState as error 1 with its display message.
 */
package com.dalreria.broker.app.customer.mvvm.model

import android.app.Application

import com.dalreria.broker.app.customer.mvvm.repository.MineRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class MineViewModel(application: Application):BaseViewModel<MineRepository>(application) {
    fun getMineData(){
        // Each call starts a new request; repeated calls are not merged here.
        mRepository.getMineData(object :CallBack{
            override fun onNext(value: RxResult) {
                postData(value);
            }

            override fun onError(error: ApiException) {
                loadState
                        .postValue(getStateError(1, error.displayMessage))
            }

        });

    }

}
