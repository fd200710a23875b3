/*
 * Checks the feedback form's choices and content, then calls FeedbackRepostiory and turns each
 * callback into LiveData updates. Failed checks and API errors both go to loadState as
 * getStateError with code 1, so observers have a single error channel. List and init results go
 * through postData, a saved form reports getStateSuccess with code 2, and an image upload sets
 * upLoadImage. A province must be chosen before cities are requested, and both province and city
 * before building projects, because the checks run in that order.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.broker.app.mine.mvvm.repository.FeedbackRepostiory
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import java.util.ArrayList

import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFileTool

class FeedbackViewModel(application: Application) : BaseViewModel<FeedbackRepostiory>(application) {

    /**
     * Holds the value returned by uploadImg. It is set with postValue from the callback, so
     * observers receive it on the main thread.
     */
    var upLoadImage: MutableLiveData<String> = MutableLiveData()

    fun getBuildingProjectList(provinceId: String, cityId: String) {
        // The province is checked first, so when both IDs are empty only the "select a province
        // first" prompt is posted and no request is made.
        if (RxDataTool.isNullString(provinceId)) {
            loadState.postValue(getStateError(1, "请先选择省份"))
            return
        }
        if (RxDataTool.isNullString(cityId)) {
            loadState.postValue(getStateError(1, "请先选择城市"))
            return
        }
        // This is reached only when RxDataTool.isNullString rejects neither ID. Results are handed
        // to postData, which BaseViewModel defines.
        mRepository.getBuildingProjectList(provinceId, cityId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    fun getCityList(provinceId: String) {
        if (RxDataTool.isNullString(provinceId)) {
            loadState.postValue(getStateError(1, "请先选择省份"))
            return
        }
        mRepository.getCityList(provinceId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    /**
     * pageIndex is forwarded without any check, so paging bounds are left to the caller.
     */
    fun getFeedbackHistorical(pageIndex: Int) {
        mRepository.getFeedbackHistorical(pageIndex, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getInit() {
        mRepository.getInit(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    fun getProvinceList() {
        mRepository.getProvinceList(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    fun saveFeedback(
        seekType: String,
        seekContent: String,
        provinceId: String,
        provinceName: String,
        cityId: String,
        cityName: String,
        buildingProjectId: String,
        bulidingProjectName: String,
        paths: ArrayList<String>
    ) {
        // Only seekContent is required. Province, city, project and paths are sent as given, even
        // when empty. The prompt embeds seekType, so a seekType of 建议 gives 请输入建议内容.
        if (RxDataTool.isNullString(seekContent)) {
            loadState.postValue(getStateError(1, "请输入${seekType}内容"))
            return
        }
        mRepository.saveFeedback(
            seekType,
            seekContent,
            provinceId,
            provinceName,
            cityId,
            cityName,
            buildingProjectId,
            bulidingProjectName,
            paths,
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    // Success becomes a loadState change with code 2 and the server message rather
                    // than a postData call, so observers of data see nothing from a save.
                    loadState.postValue(getStateSuccess(2, result.msg))
                }

            })
    }

    fun uploadImg(paths: MutableList<String>) {
        mRepository.uploadImage(paths, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            // The upload result goes to upLoadImage instead of postData, so screens must observe
            // that field to get the uploaded image value.
            override fun onNext(result: RxResult) {
                upLoadImage.postValue(result.result as String)
                RxFileTool.delAllFile(RxFileTool.getDcimPath().path)
            }

        })
    }

}
