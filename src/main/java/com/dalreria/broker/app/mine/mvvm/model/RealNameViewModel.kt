/*
 * Forwards the repository's two real-name requests and turns their callbacks into signals for the
 * page. A successful status read goes out as data, and its failure goes through loadState tagged
 * 1. The verification request reports both success and failure through loadState tagged 2.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application
import com.dalreria.broker.app.mine.mvvm.repository.RealNameRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

/** The real-name state (posted as VerifiedBean) and the verification (state 2 when it succeeds). */
class RealNameViewModel(application: Application) : BaseViewModel<RealNameRepository>(application) {

    fun isVerified() {
        mRepository.isVerified(object : CallBack {
            override fun onNext(result: RxResult) {
                // Whatever observer is registered for the result's type receives it;
                // RealNameFragment registers VerifiedBean.
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    fun updateRealName(realName: String, idCode: String) {
        mRepository.updateRealName(realName, idCode, object : CallBack {
            override fun onNext(result: RxResult) {
                // Only the server's message is carried; RealNameFragment.showSuccess acts on any
                // success and ignores the state code.
                loadState.postValue(getStateSuccess(2, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }
}
