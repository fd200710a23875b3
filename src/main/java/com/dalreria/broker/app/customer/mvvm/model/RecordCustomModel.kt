/*
 * Submits a new customer record with its behavior code and a list of file paths. The outcome is
 * reported only through loadState: success 1 carrying the server message, or error 1 carrying the
 * exception's display message.
 */
package com.dalreria.broker.app.customer.mvvm.model

import android.app.Application

import com.dalreria.broker.app.customer.mvvm.eneitys.RecordCustomParam
import com.dalreria.broker.app.customer.mvvm.repository.RecordCustomRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import java.util.ArrayList

class RecordCustomModel(application: Application) : BaseViewModel<RecordCustomRepository>(application) {
    fun addcustomerinformation(custerBen: RecordCustomParam, behaviorCode: String, paths: ArrayList<String>) {
        mRepository.addcustomerinformation(custerBen, object : CallBack {
            override fun onNext(value: RxResult) {
                // Nothing goes to postData, so observers get only the message, not a result
                // object.
                loadState.postValue(getStateSuccess(1, value.msg))
            }

            override fun onError(error: ApiException) {
                loadState
                        .postValue(getStateError(1, error.displayMessage))
            }
        }, behaviorCode, paths)
    }
}
