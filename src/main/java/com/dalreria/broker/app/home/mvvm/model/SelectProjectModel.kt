/*
 * Drives project selection: it fetches a page of projects for a city, checks the agent's
 * verification state and whether basic info was filled in, and records consent to a project's
 * agreement. Each method forwards to SelectProjectRepository with an anonymous CallBack. Data
 * results go to postData, the consent call posts a success state with the server message, and
 * failures post an error state coded 1, 100 or 2.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.ui.mvvm.model.BaseObjectModel
import com.dalreria.broker.app.home.mvvm.repository.SelectProjectRepository
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

/**
 *    desc   :选择项目
 */
class SelectProjectModel(application: Application) :
    BaseObjectModel<SelectProjectRepository>(application) {

    //获取项目列表
    fun getprojectlist(cityName: String, pageNum: Int) {
        mRepository.getprojectlist(cityName, pageNum, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    //判断经纪人认证状态 是否填写基本信息
    fun isVerified(isShowPro: Boolean) {
        mRepository.isVerified(isShowPro, object : CallBack {
            override fun onError(e: ApiException) {
                // isVerified and existsBasicInfo both use error code 100, so their failures share
                // one code on loadState.
                loadState.postValue(getStateError(100, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    //判断经纪人是否填写过基本信息
    fun existsBasicInfo() {
        mRepository?.existsBasicInfo(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(100, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    //是否同意协议 ID
    fun agreeConsent(projectInfoId: Int) {
        mRepository.agreeConsent(projectInfoId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Success posts a state rather than data, so observers read this outcome from
                // loadState with code 1, not through postData.
                loadState.postValue(getStateSuccess(1, result.msg))
            }
        })
    }

}
