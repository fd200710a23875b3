/*
 * Groups four report-record calls on one repository: filling in a phone number for a record,
 * loading failed and successful reports by a CusterParam, and loading project combo data. The two
 * report loaders and the combo loader share postData, so one observer receives all three kinds of
 * result. completionNumber reports only through loadState.
 */
package com.dalreria.broker.app.customer.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.customer.mvvm.repository.ReporRecordRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class ReporRecordModel(application: Application) : BaseViewModel<ReporRecordRepository>(application) {
    fun completionNumber(phoneNumber: String, orderCustomRecordId: Int) {
        // Success posts state 1 with the server message, while failure uses error 3.
        mRepository.completionNumber(phoneNumber, orderCustomRecordId, object : CallBack {
            override fun onNext(value: RxResult) {
                loadState.postValue(getStateSuccess(1, value.msg))
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(3, error.displayMessage))
            }

        })
    }

    fun getFailureReportData(orderfailureParam: CusterParam) {
        mRepository.getFailureReportData(orderfailureParam, object : CallBack {
            override fun onNext(value: RxResult) {
                postData(value)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(3, error.displayMessage))
            }

        })
    }

    /**
     * Unlike getFailureReportData, this takes a behaviorCode, passed after the callback, and its
     * failures post error 1 instead of 3.
     */
    fun getSuccessfulReportData(orderfailureParam: CusterParam, behaviorCode: String) {
        mRepository.getSuccessfulReportData(orderfailureParam, object : CallBack {
            override fun onNext(value: RxResult) {
                postData(value)
            }

            override fun onError(error: ApiException) {
                loadState
                        .postValue(getStateError(1, error.displayMessage))
            }

        }, behaviorCode)
    }

    /**
     * Takes no arguments; its result lands on the same postData path as the report lists.
     */
    fun projectInfoCombo() {
        mRepository.projectInfoCombo(object : CallBack {
            override fun onNext(value: RxResult) {
                postData(value)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(3, error.displayMessage))
            }

        })
    }
}
