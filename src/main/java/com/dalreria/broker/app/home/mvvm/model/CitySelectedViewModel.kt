/*
 * Loads city data for a city picker through CitySelectedRepository. Each method forwards its
 * inputs with an anonymous CallBack. Results go to postData, and failures post tagged error states
 * on loadState.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.dalreria.broker.app.home.mvvm.repository.CitySelectedRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class CitySelectedViewModel(application: Application) :
    BaseViewModel<CitySelectedRepository>(application) {

    /**
     * isHot is forwarded unchanged; a failure posts tag 1 with the exception's displayMessage.
     */
    fun getCityDetail(isHot: Boolean) {
        mRepository.getCityDetail(isHot, callBack = object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(
                    getStateError(
                        1, e.displayMessage
                    )
                )
            }

        })
    }

    /**
     * cityName is passed by position and behaviorCode by name after the callback; search failures
     * are tagged 2, distinct from the detail request's tag 1.
     */
    fun getCitySearch(cityName: String, behaviorCode: String) {
        mRepository.getCitySearch(cityName, callBack = object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(
                    getStateError(
                        2, e.displayMessage
                    )
                )
            }

        }, behaviorCode = behaviorCode)
    }
}
