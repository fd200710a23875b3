/*
 * Loads the user's own home page or another broker's, and changes whether the user follows another
 * broker, building on ShareViewModel. The page loads send their results through postData. The
 * follow call instead posts success states with codes and broadcasts the outcome on LiveEventBus.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.mine.mvvm.eneitys.MineSaveBean
import com.dalreria.broker.app.mine.mvvm.repository.PeopleRepository
import com.dalreria.broker.app.mine.util.share.ShareViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class PeopleViewModel (application: Application) : ShareViewModel<PeopleRepository>(application) {

    fun personalhomepage() {
        mRepository.personalhomepage(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    fun getotherhomepage(otherBrokerUserId: String) {
        mRepository.getotherhomepage(otherBrokerUserId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

    fun followbrokeruser(followedUserId: String?, followStatus: String) {
        // Following oneself is rejected before any request: a short toast is shown and the method
        // returns, so neither loadState nor the event bus is touched.
        if (MineSaveBean.isSelf(followedUserId)) {
            Toast.makeText(application, "不能关注自己", Toast.LENGTH_SHORT).show()
            return
        }
        mRepository.followbrokeruser(followedUserId!!,followStatus, object : CallBack {
            override fun onNext(result: RxResult) {
                // A followStatus of "1" yields success code 4 plus a true event on
                // "Interested_people". Any other value, such as "0", yields code 5 and no such
                // event.
                if (TextUtils.equals("1",followStatus)){
                    loadState.postValue(getStateSuccess(4, result.msg))
                    LiveEventBus.get<Any>("Interested_people").post(true)
                }else{
                    loadState.postValue(getStateSuccess(5, result.msg))
                }
                // This bundle is sent for both statuses, so listeners on "people_attention" get
                // the user id and whether the new status was "1".
                var bundle = android.os.Bundle()
                bundle.putString("BROKER_USER_ID",followedUserId)
                bundle.putBoolean("IS_ATTENTION", TextUtils.equals("1",followStatus))
                LiveEventBus.get<Any>("people_attention").post(bundle)
            }

            override fun onError(e: ApiException) {
                // Error code 3 here differs from codes 1 and 2 used by the page loads.
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }
}
