/*
 * Runs one repository query for registration origins filtered by a title and a key, posting the
 * result through postData and any failure as an error state with code 1.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.SourceSelectRep
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class SourceSelectModel(application: Application) : BaseViewModel<SourceSelectRep>(application) {
    fun getAllRegOrigin(title: String, key: String) {
        // title and key are forwarded unchecked, so empty values still reach the repository.
        mRepository.getAllRegOrigin(title, key, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }
}
