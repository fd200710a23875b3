/*
 * Sends a broker user's new remark through the repository and reports the outcome on the inherited
 * loadState.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.UpdateRemarksRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class UpdateRemarkModel(application: Application) :
    BaseViewModel<UpdateRemarksRepository>(application) {
    fun updateRemark(brokerUserId: String, newRemark: String) {
        mRepository.updateRemark(brokerUserId, newRemark, object : CallBack {
            override fun onError(e: ApiException) {
                // A failed update is posted as an error state with code 2 and the exception's
                // display message.
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // A successful update is posted as a success state with code 1 and the server's
                // message.
                loadState.postValue(getStateSuccess(1, result.msg))
            }
        })
    }

}
