/*
 * Handles activity sign-up: it fetches share info, submits an application, and reads back the
 * agent's own application. The submit and read methods return early, sending no request and
 * posting no state, when any required id or field is null or empty. Results normally reach
 * observers through postData, and failures post error states through loadState.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.dalreria.broker.app.home.mvvm.repository.WantSignUpRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

/**
 *    desc   : 我想报名
 */
class WantSignUpViewModel(application: Application) :
    BaseViewModel<WantSignUpRepository>(application) {

    //获取分享信息
    fun getshareinfo(
        processActivityId: String = "",
        processArticleId: String,
        shareType: Int,
        brokerRewardActionId: String
    ) {
        // The literal "3" is inserted as the second repository argument on every call, and
        // processActivityId defaults to an empty string when callers omit it.
        mRepository.getshareinfo(processActivityId, "3", processArticleId, shareType,
            brokerRewardActionId, object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(2, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            })
    }

    //我的报名活动
    fun myapplysignupactivity(
        activityId: String?,
        userName: String?,
        userTel: String?,
        buildingProjectId: String?,
        buildingProjectName: String?
    ) {
        if (activityId.isNullOrEmpty() || userName.isNullOrEmpty() || userTel.isNullOrEmpty() ||
            buildingProjectId.isNullOrEmpty() || buildingProjectName.isNullOrEmpty()
        ) {
            return
        }
        mRepository.myapplysignupactivity(
            activityId,
            userName,
            userTel,
            buildingProjectId,
            buildingProjectName,
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(3, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    // A reply with null or empty data is treated as a failure: code 200 is posted
                    // with the server message instead of any data.
                    if (result.data.isNullOrEmpty()) {
                        loadState.postValue(getStateError(200, result.msg))
                    } else {
                        postData(result)
                    }
                }
            })
    }

    //获取我的报名详细信息
    fun getmysignupactivityapplyinfo(activityId: String?) {
        if (activityId.isNullOrEmpty()) {
            return
        }
        // The ViewModel itself is passed as the callback, so this reply is handled by its
        // inherited CallBack methods rather than by a local object.
        mRepository.getmysignupactivityapplyinfo(activityId, this)
    }


}
