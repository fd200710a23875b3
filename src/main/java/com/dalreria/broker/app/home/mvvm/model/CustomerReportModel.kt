/*
 * Drives the customer report flow through CustomerReportRepository: looking up a customer,
 * fetching report data, agreeing to the consent notice and submitting a report with document
 * paths. Each method forwards its arguments with an anonymous CallBack. Results go to postData or,
 * for consent, to a success state. Failures become tagged error states on loadState.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.dalreria.broker.app.home.mvvm.eneitys.CustomerReportParam
import com.dalreria.broker.app.home.mvvm.repository.CustomerReportRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import java.util.ArrayList

class CustomerReportModel(application: Application) :
    BaseViewModel<CustomerReportRepository>(application) {

    /**
     * 获取客户信息
     */
    fun findCustomerInfo(text: String) {
        // Failures use tag 3, the same tag customerReport uses for errors that carry no data.
        mRepository.findCustomerInfo(text, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(
                    getStateError(
                        3,
                        e.displayMessage
                    )
                )
            }
        })
    }

    /***
     * 获取报备数据
     */
    fun fetchReportData(projectInfoId: Int?, customerId: Int, behaviorCode: String) {
        // projectInfoId may be null and is forwarded as it is; failures are tagged 2.
        mRepository.fetchReportData(projectInfoId, customerId, object : CallBack {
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
        }, behaviorCode)
    }

    /**
     * 同意知晓告知书
     */
    fun agreeConsent(projectInfoId: Int?) {
        // Success goes to loadState as tag 4 with result.msg rather than to postData; failure also
        // uses tag 4.
        mRepository.agreeConsent(projectInfoId, object : CallBack {
            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(4, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4, e.displayMessage))
            }
        })
    }

    /**
     * 添加客户 paths:证件路径
     */
    fun customerReport(reportParam: CustomerReportParam, paths: ArrayList<String>) {
        (mRepository as CustomerReportRepository).customerReport(
            reportParam,
            paths,
            object : CallBack {
                // postData also receives result.className here, unlike the other requests in this
                // model.
                override fun onNext(result: RxResult) {
                    postData(result, result.className)
                }

                override fun onError(e: ApiException) {
                    // An error that carries data posts that data under tag 1 in place of a
                    // message. For example, a failure with data yields tag 1, and one without
                    // yields tag 3 with displayMessage.
                    if (e.data != null) {
                        loadState.postValue(getStateError(1, e.data))
                    } else {
                        loadState.postValue(
                            getStateError(
                                3,
                                e.displayMessage
                            )
                        )
                    }
                }
            })
    }

}
