/*
 * Sends paged hot-event queries to HotEventsRepository. One query filters by activity type and
 * city, the other by building project and activity ids. Both send results through postData and
 * post failures as an error state with code 1, so observers cannot tell the two failures apart by
 * code.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.HotEventsRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class HotEventsViewModel(application: Application) : BaseViewModel<HotEventsRepository>(application) {

    fun fetchData(processActivityType: String,pageIndex: Int,cityName:String,behaviorCode: String) {
        // behaviorCode goes after the callback, following the repository's parameter order rather
        // than this method's.
        mRepository.fetchData(processActivityType,pageIndex,cityName,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        },behaviorCode)
    }


    fun fetchBuildingHotEventsData(pageNum: Int, buildingProjectId: String, processActivityIds: IntArray,behaviorCode: String) {
        mRepository.fetchBuildingHotEventsData(pageNum, buildingProjectId, processActivityIds, object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
            override fun onNext(result: RxResult) {
                postData(result)
            }
        },behaviorCode)
    }
}
