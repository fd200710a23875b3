/*
 * Loads one page of all visitors by page number. A result goes to postData, and a failure goes to
 * loadState as error 1 with the exception's display message.
 */
package com.dalreria.broker.app.customer.mvvm.model

import android.app.Application

import com.dalreria.broker.app.customer.mvvm.repository.MyVisitorsRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class MyVisitorsModel(application: Application):BaseViewModel<MyVisitorsRepository>(application) {

    fun getallvisitors(pageNum:Int){
        // Only pageNum is sent; no filter or search term is involved.
        mRepository.getallvisitors(pageNum,object :CallBack{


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
