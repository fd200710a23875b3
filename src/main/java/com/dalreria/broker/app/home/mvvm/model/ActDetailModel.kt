/*
 * Runs the detail screen's network requests. Each public method passes its arguments and an
 * anonymous CallBack to the ActDetailRepository in mRepository. The callback sends the outcome
 * back. Successful results go to postData, except agreeConsent, which posts a success state on
 * loadState. Failures post getStateError on loadState with a numeric tag and the exception's
 * displayMessage, so observers tell the requests apart by tag. The model keeps no state of its
 * own.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.dalreria.broker.app.home.mvvm.repository.ActDetailRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class ActDetailModel(application: Application) :
    BaseViewModel<ActDetailRepository>(application) {

    /**
     * processActivityId defaults to empty but behaviorCode has no default, so a caller that skips
     * the id must pass behaviorCode by name; failures are tagged 1.
     */
    fun getactivitydetail(
        processActivityId: String = "", behaviorCode: String
    ) {
        mRepository.getactivitydetail(processActivityId = processActivityId,callBack = object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        },behaviorCode = behaviorCode)
    }

    /**
     * The id received here is forwarded to the repository as processArticleId, and
     * processActivityType is forwarded unchanged; failures are tagged 3.
     */
    fun getarticledetail(
        processActivityId: String = "", processActivityType: String = ""
    ) {
        mRepository.getarticledetail(processArticleId = processActivityId,processActivityType = processActivityType,callBack = object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }

    /**
     * Only the first two ids default to empty; processArticleId, shareType and
     * brokerRewardActionId must be supplied and are forwarded as given, and failures are tagged 2.
     */
    fun getshareinfo(
        processActivityId: String = "",
        processActivityType: String = "",
        processArticleId: String,
        shareType: Int,
        brokerRewardActionId: String
    ) {
        mRepository.getshareinfo(processActivityId = processActivityId,
            processActivityType = processActivityType,
            processArticleId = processArticleId,
            shareType = shareType,
            brokerRewardActionId = brokerRewardActionId,
            callBack = object : CallBack {
                override fun onNext(result: RxResult) {
                    postData(result)
                }

                override fun onError(e: ApiException) {
                    loadState.postValue(
                        getStateError(
                            2,
                            e.displayMessage
                        )
                    )
                }
            })
    }

    /**
     * Failures use tag 5, the same tag isVerified uses, so the tag alone does not show which of
     * the two requests failed.
     */
    fun existsBasicInfo() {
        mRepository?.existsBasicInfo(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(
                    getStateError(
                        5,
                        e.displayMessage
                    )
                )
            }
        })
    }

    /**
     * 查询是否为实名认证用户
     */
    fun isVerified(isShowPro: Boolean) {
        // isShowPro is handed straight to the repository; this model does not read it.
        mRepository!!.isVerified(isShowPro, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(
                    getStateError(
                        5,
                        e.displayMessage
                    )
                )
            }
        })
    }

    /**
     * 同意知晓告知书
     */
    fun agreeConsent(projectInfoId: Int) {
        // Success is reported on loadState as tag 4 with the server's msg instead of going through
        // postData, and failure uses the same tag 4.
        mRepository.agreeConsent(projectInfoId, object : CallBack {
            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(4, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4, e.displayMessage))
            }
        })
    }
}
