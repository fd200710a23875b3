/*
 * Queries team data through MyTeamRepository: all visitors, a paged team list and one member's
 * detail. Every call carries a CusterParam filter and forwards its result to postData. Each call
 * posts an ApiException as an error state with its own code: 3 for visitors, 1 for the team list
 * and 2 for member detail.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.mine.mvvm.repository.MyTeamRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class MyTeamModel(application: Application): BaseViewModel<MyTeamRepository>(application) {

    /**
     * Omitted arguments fall back to a new CusterParam and the default project id. The repository
     * takes buildingProjectId before the filter, the reverse of this signature's order.
     */
    fun getallvisitors(mCusterParam: CusterParam = CusterParam(),buildingProjectId:String="") {
        mRepository.getallvisitors(buildingProjectId,mCusterParam,object:CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }

        })
    }

    /**
     * pageCurrent defaults to 1, so a bare call asks for page 1. The repository takes the paging,
     * search and time values before the filter object.
     */
    fun getteamlist(mCusterParam: CusterParam = CusterParam(), pageCurrent: Int = 1, searchContent: String = "", timeType: String = "") {
        mRepository.getteamlist(pageCurrent,searchContent,timeType,mCusterParam,object:CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }

    fun getteammemberdetail(pageCurrent: Int, brokerUserId: String?, timeType: String, isDeal: String, IsReward: String, mCusterParam: CusterParam) {
        mRepository.getteammemberdetail(pageCurrent,brokerUserId,timeType,isDeal,IsReward,mCusterParam,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }

}
