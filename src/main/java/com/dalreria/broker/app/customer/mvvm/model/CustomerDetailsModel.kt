/*
 * Loads one customer's information by id and behavior code. A successful result goes to postData,
 * and a failure goes to loadState as error 1 with the display message.
 */
package com.dalreria.broker.app.customer.mvvm.model

import android.app.Application

import com.dalreria.broker.app.customer.mvvm.repository.CustomerDetailsRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class CustomerDetailsModel(application: Application):BaseViewModel<CustomerDetailsRepository>(application) {

    fun getcustomerinformation(customerId:Int,behaviorCode:String){
        // behaviorCode is the repository call's last argument, after the callback, not next to
        // customerId.
        mRepository.getcustomerinformation(customerId,object :CallBack{
            override fun onNext(value: RxResult) {
                postData(value)
            }

            override fun onError(error: ApiException) {
                loadState
                        .postValue(getStateError(1, error.displayMessage))
            }


        },behaviorCode);
    }


}
