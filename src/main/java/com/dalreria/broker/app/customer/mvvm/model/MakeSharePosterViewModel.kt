/*
 * Uploads a card image and saves a business card URL through the repository. Each success goes to
 * its own LiveData rather than postData, and each failure goes to loadState as error 3.
 */
package com.dalreria.broker.app.customer.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.broker.app.customer.mvvm.repository.MakeSharePosterRepository
import com.dalreria.comm.library.entitys.UploadBean
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import org.wcy.android.utils.RxFileTool

class MakeSharePosterViewModel(application: Application) :
    BaseViewModel<MakeSharePosterRepository>(application) {
    /**
     * Holds the upload result cast to UploadBean; a null result posts null.
     */
    var upLoadImage: MutableLiveData<UploadBean> = MutableLiveData<UploadBean>()
    /**
     * Holds the whole RxResult returned after the card URL is saved.
     */
    var upLoadImageUrl: MutableLiveData<RxResult> = MutableLiveData<RxResult>()
    fun savaBusinessCard(businessCardUrl: String) {
        mRepository.savaBusinessCard(businessCardUrl, object : CallBack {
            override fun onNext(value: RxResult) {
                upLoadImageUrl.postValue(value)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(3, error.displayMessage))
            }
        })
    }

    fun upCardUrl(path: String) {
        mRepository.upCardUrl(path, object : CallBack {
            override fun onNext(value: RxResult) {
                // The value is queued before the DCIM path cleanup runs. A result of any type
                // other than UploadBean fails the cast.
                upLoadImage.postValue(value.result as UploadBean?)
                RxFileTool.delAllFile(RxFileTool.getDcimPath().path)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(3, error.displayMessage))
            }
        })
    }
}
