/*
 * Asks FilterRepository for the filter options of one screen type and forwards the outcome:
 * results go through postData, and errors become an error state posted to loadState.
 */
package com.dalreria.broker.app.filter.mvvm.model

import android.app.Application
import com.dalreria.broker.app.filter.mvvm.repository.FilterRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class FilterViewModel(application: Application) : BaseViewModel<FilterRepository>(application) {

    fun fetchReportFilter(filterType:Int) {
        mRepository.fetchReportFilter(filterType,object : CallBack {
            override fun onError(e: ApiException) {
                // postValue is used rather than setValue, so this callback may run off the main
                // thread.
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

}
