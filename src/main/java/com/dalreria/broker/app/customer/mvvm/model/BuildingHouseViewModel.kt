/*
 * Requests a page of building list data through the repository. A result goes to postData, and a
 * failure goes to loadState as error code 1 with the exception's display message.
 */
package com.dalreria.broker.app.customer.mvvm.model

import android.app.Application

import com.dalreria.broker.app.customer.mvvm.repository.BuildingListRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class BuildingHouseViewModel(application: Application) : BaseViewModel<BuildingListRepository>(application) {
    fun getBuildingHouseList(isAddBulid:Int,cid:Int?,pageCurrent:Int,searchText:String?) {
        // Because of the safe call, a null repository sends no request and posts nothing.
        mRepository?.getBuildingList(isAddBulid,cid,pageCurrent,searchText, object : CallBack {
            override fun onError(e: ApiException) {
                loadState
                        .postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(constantRes: RxResult) {
                postData(constantRes)
            }
        })
    }

}
