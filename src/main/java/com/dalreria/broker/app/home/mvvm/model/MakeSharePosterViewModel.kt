/*
 * Backs the share-poster and business-card screens. It loads share content through postData,
 * records article heat, saves a card URL and uploads a generated card image. Two extra LiveData
 * fields carry the upload result and the saved-URL result separately from the base class's data
 * stream. Observers of those fields get only successes, while failures still arrive on loadState.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.broker.app.home.mvvm.repository.MakeSharePosterRepository
import com.dalreria.comm.library.entitys.UploadBean
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import org.wcy.android.utils.RxFileTool

class MakeSharePosterViewModel(application: Application) :
    BaseViewModel<MakeSharePosterRepository>(application) {
    /**
     * Holds the upload result; it is filled in init, which runs before any method can be called.
     */
    var upLoadImage: MutableLiveData<UploadBean>
    /**
     * Receives the raw RxResult of savaBusinessCard, not the general postData stream.
     */
    var upLoadImageUrl: MutableLiveData<RxResult>
    fun getBuildingBookShare(buildingProjectId: Int, behaviorCode: String) {
        // behaviorCode is passed after the callback, in a different position from this method's
        // own parameters.
        getMRepository().getBuildingBookShare(buildingProjectId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        },behaviorCode)
    }

    //获取分享文章
    fun getsharearticle(brokerGetCustomerFriendsArticleId: String) {
        getMRepository().getsharearticle(brokerGetCustomerFriendsArticleId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

    //更新分享朋友圈文章的热度
    fun updatesharearticleheatdegree(brokerGetCustomerFriendsArticleId: String) {
        // The view model itself is handed over as the callback, so no result or error routing is
        // defined in this method.
        getMRepository().updatesharearticleheatdegree(
            brokerGetCustomerFriendsArticleId,
            this
        )
    }

    //保存名片地址
    fun savaBusinessCard(businessCardUrl: String) {
        getMRepository().savaBusinessCard(businessCardUrl, object : CallBack {
            override fun onNext(result: RxResult) {
                // Success bypasses postData, so only observers of upLoadImageUrl see the
                // saved-card result.
                upLoadImageUrl.postValue(result)
            }

            override fun onError(e: ApiException) {
                // savaBusinessCard and upCardUrl both fail with code 3.
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }

    /**
     * 上传名片生成的图片
     */
    fun upCardUrl(path: String) {
        getMRepository().upCardUrl(path, object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast admits null but throws if result.result holds any other type.
                upLoadImage.postValue(result.result as UploadBean?)
                // Runs only after the upload bean is posted, and only on success. It removes
                // everything under the path RxFileTool.getDcimPath() returns.
                RxFileTool.delAllFile(RxFileTool.getDcimPath().path)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }

    init {
        upLoadImage = MutableLiveData()
        upLoadImageUrl = MutableLiveData()
    }
}
