/*
 * Issues requests through MineViewRepository for count data, home-page info, coin info and whether
 * basic info exists. Each result goes to postData. Error codes 1, 2 and 3 mark count, home-page
 * and basic-info failures respectively, so observers can tell which of those requests failed.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.MineViewRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class MineViewModel(application: Application) : BaseViewModel<MineViewRepository>(application) {

    fun fetchCountData(myCID: String) {
        mRepository.fetchCountData(myCID,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }

    /**
     * No user id is passed here, unlike fetchCountData.
     */
    fun getuserhomepageinfo() {
        mRepository.getuserhomepageinfo(object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }

    fun polycoininfo() {
        mRepository.polycoininfo(object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
            }

        })
    }

    fun  existsBasicInfo() {
        mRepository.existsBasicInfo(object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                // Code 3 keeps this failure apart from the count (1) and home-page (2) failures.
                loadState.postValue(getStateError(3, e.displayMessage))
            }

        })
    }
}
