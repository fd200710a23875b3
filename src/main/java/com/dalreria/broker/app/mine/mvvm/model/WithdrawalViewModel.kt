/*
 * Starts two repository requests and turns each callback into an update for observers. draw
 * reports success or failure only as loadState entries. getwxbasicinfo hands the whole successful
 * result to postData and uses loadState only for errors.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.WithdrawalRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class WithdrawalViewModel(application: Application) :
    BaseViewModel<WithdrawalRepository>(application) {
    fun draw(drawAmount: String, drawOpenid: String) {
        mRepository.draw(drawAmount, drawOpenid, object : CallBack {
            override fun onError(e: ApiException) {
                // draw pairs error code 2 with success code 1, so an observer can tell its two
                // outcomes apart by code as well as by state kind.
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1, result.msg))
            }
        })
    }
    fun getwxbasicinfo(code:String){
        mRepository.getwxbasicinfo(code,object :CallBack{
            override fun onError(e: ApiException) {
                // Only a failure of getwxbasicinfo produces a state, an error with code 1; success
                // carries no state code.
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })

    }
}
