/*
 * Handles project-detail requests: extra details, collecting, the verification check, personal
 * data, the basic-info check and consent. Each request goes to ProjectRepository with an anonymous
 * CallBack. It extends BaseObjectModel, not BaseViewModel, but uses the same getMRepository,
 * postData and loadState. Reads go through postData, and writes post numbered success states.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.mvvm.model.BaseObjectModel
import com.dalreria.broker.app.home.mvvm.repository.ProjectRepository
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class ProjectViewModel(
    application: Application
) : BaseObjectModel<ProjectRepository>(application) {

    fun getProjectDetailsOther(type: Int, projectInfoId: Int){
        // type and projectInfoId are forwarded unchanged. Failure posts code 9.
        getMRepository().getProjectDetailsOther(type,projectInfoId,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(9, e.displayMessage))
            }
        })
    }


    /**
     * 收藏或取消收藏项目
     */
    fun isCollect(projectInfoId: Int, isCollection: Boolean) {
        // Same flow as HomeViewModel.isCollect: the refresh_collect_project event fires first,
        // then success code 5. Failure posts code 7.
        getMRepository().isCollect(projectInfoId, isCollection, object : CallBack {
            override fun onNext(result: RxResult) {
                LiveEventBus.get<String>("refresh_collect_project").post("")
                loadState.postValue(getStateSuccess(5, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(7, e.displayMessage))
            }

        })
    }

    //判断是否已认证
    fun isVerified(isShowPro: Boolean) {
        // isVerified, getMineMessage and existsBasicInfo all fail with code 100, so the caller
        // must know which request it started.
        getMRepository().isVerified(isShowPro, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(100, e.displayMessage))
            }

        })
    }

    //获取个人中心数据
    fun getMineMessage() {
        getMRepository().getMineData(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(100, e.displayMessage))
            }
        })
    }

    fun existsBasicInfo(){
        // Success goes through postData, the same as the verification and personal-data results.
        getMRepository()?.existsBasicInfo(object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(100, e.displayMessage))
            }

        })
    }

    /**
     * Success and failure both use code 4, so observers must read the state type, not only the
     * number.
     */
    fun agreeConsent(projectInfoId: Int) {
        getMRepository().agreeConsent(projectInfoId, object : CallBack {
            override fun onNext(result: RxResult) {
                // Consent success posts only the server message, not the full result.
                loadState.postValue(getStateSuccess(4, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4, e.displayMessage))
            }

        })
    }

}
