/*
 * Loads an agent's report records, split into successful and failed lists, and resubmits a report
 * with a phone number. Each method calls the matching method of mRepository with an anonymous
 * CallBack. Both list requests hand results to postData, while the resubmission posts a success
 * state carrying the server message to loadState. Every failure posts an error state with a
 * numeric code and the exception's display message.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.home.mvvm.repository.ReporRecordRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

/**
 *    desc   :我的报备    报备记录
 */
class ReporRecordModel(application: Application) :
    BaseViewModel<ReporRecordRepository>(application) {

    //我的报备报备记录（成功报备）
    fun getSuccessfulReportData(orderfailureParam: CusterParam, behaviorCode: String) {
        // behaviorCode goes after the callback as the repository's last argument, and a failure
        // here posts code 1.
        mRepository.getSuccessfulReportData(orderfailureParam, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        }, behaviorCode)
    }

    //我的报备报备记录（失效报备）
    fun getFailureReportData(orderfailureParam: CusterParam) {
        mRepository.getFailureReportData(orderfailureParam, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    /**
     * 重新提交报备
     */
    fun completionNumber(phoneNumber: String, orderCustomRecordId: Int) {
        mRepository.completionNumber(phoneNumber, orderCustomRecordId, object : CallBack {
            override fun onError(e: ApiException) {
                // Code 3 is also what getFailureReportData posts on error, so an observer of
                // loadState cannot tell these two failures apart by code alone.
                loadState.postValue(getStateError(3, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1, result.msg))
            }
        })
    }


}
