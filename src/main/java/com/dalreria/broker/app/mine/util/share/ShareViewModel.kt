/*
 * View model that fetches another user's share link through its repository and publishes the
 * outcome. A successful reply goes to postData. A failure posts an error state, built from code 6
 * and the exception's display message, to loadState.
 */
package com.dalreria.broker.app.mine.util.share

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

open class ShareViewModel<M : ShareRepostiory>(application: Application) : BaseViewModel<M>(application) {

    fun shareotherhomepage(originalShopBrokerUserId: String) {
        (mRepository as ShareRepostiory).shareotherhomepage(originalShopBrokerUserId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(6, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
