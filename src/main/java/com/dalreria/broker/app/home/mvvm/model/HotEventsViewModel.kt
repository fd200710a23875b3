/*
 * Loads hot-event lists for the UI, either by activity type and city or for one building project.
 * It passes each request to HotEventsRepository and sends results through postData. Both methods
 * report failure with the same error code, 1.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.dalreria.broker.app.home.mvvm.repository.HotEventsRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class HotEventsViewModel(
    application: Application
) : BaseViewModel<HotEventsRepository>(application) {

    fun fetchData(processActivityType: String, pageIndex: Int, cityName: String,behaviorCode: String) {
        // behaviorCode is taken fourth but handed to the repository last, after the callback.
        getMRepository().fetchData(processActivityType, pageIndex, cityName, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        },behaviorCode)
    }


    /**
     * processActivityIds is passed as the same IntArray, so changes the caller makes to it before
     * the request reads it may reach the request.
     */
    fun fetchBuildingHotEventsData(pageNum: Int, buildingProjectId: String, processActivityIds: IntArray, behaviorCode: String) {
        getMRepository().fetchBuildingHotEventsData(
            pageNum,
            buildingProjectId,
            processActivityIds,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    postData(result)
                }

                override fun onError(e: ApiException) {
                    // This failure code matches fetchData's, so loadState alone does not show
                    // which list failed.
                    loadState.postValue(getStateError(1, e.displayMessage))
                }
            } ,behaviorCode)
    }
}
