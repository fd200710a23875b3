/*
 * Loads the list of registration origins and saves the chosen origin id through the repository.
 * Errors go out as loadState states, the list goes out through postData, and a successful save is
 * reported as a success state.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.RegisterSourceRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class RegisterSourceModel(application: Application) : BaseViewModel<RegisterSourceRepository>(application) {
    fun getbrokerregisteroriginlist() {
        mRepository.getbrokerregisteroriginlist(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun saveregisterorigin(registerOriginId: Int) {
        mRepository.saveregisterorigin(registerOriginId, object : CallBack {
            override fun onError(e: ApiException) {
                // Both methods use code 1 for errors, and saving also uses code 1 for success.
                // Only the success or error kind of the state tells the outcomes apart.
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1,result.msg))
            }

        })
    }
}
