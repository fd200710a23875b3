/*
 * Fetches customer lists filtered by a CusterParam, and month counts for a calendar month string.
 * Both send successful results through the shared postData, so observers receive either kind of
 * result on the same path.
 */
package com.dalreria.broker.app.customer.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.customer.mvvm.repository.CustomerListRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class CustomerListModel(application: Application) : BaseViewModel<CustomerListRepository>(application) {

    fun getCustomerList(custerBen: CusterParam) {
        mRepository.getCustomerList(custerBen, object : CallBack {

            override fun onNext(constantRes: RxResult) {
                postData(constantRes)
            }

            // Customer list failures reach loadState as error 1 with the exception's display
            // message.
            override fun onError(e: ApiException) {
                loadState
                        .postValue(getStateError(1, e.displayMessage))
            }

        });
    }

    /**
     * Takes the month as a string and passes it unchanged to the repository.
     */
    fun mouthcount(mouthOfCalendar: String) {
        mRepository.mouthcount(mouthOfCalendar, object : CallBack {

            override fun onNext(constantRes: RxResult) {
                postData(constantRes);
            }

            override fun onError(e: ApiException) {
            }

        })

    }


}
