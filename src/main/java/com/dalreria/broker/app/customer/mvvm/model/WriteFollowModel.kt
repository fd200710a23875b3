/*
 * Submits a follow-up record and uploads images. Adding a record reports only through loadState,
 * as success 1 with the server message or as error 1. An image upload posts its result string to
 * upLoadImage and reports failures as error 2.
 */
package com.dalreria.broker.app.customer.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.broker.app.customer.mvvm.eneitys.FollowParam
import com.dalreria.broker.app.customer.mvvm.repository.WriteFollowRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import org.wcy.android.utils.RxFileTool

class WriteFollowModel(
        application: Application
) : BaseViewModel<WriteFollowRepository>(application) {
    /**
     * Holds the upload result cast to String; a null result posts null.
     */
    var upLoadImage: MutableLiveData<String> = MutableLiveData<String>()
    fun addfollowrecord(custerBen: FollowParam) {
        mRepository.addfollowrecord(custerBen, object : CallBack {
            override fun onNext(t: RxResult) {
                loadState.postValue(getStateSuccess(1, t.msg))
            }

            override fun onError(error: ApiException) {
                loadState
                        .postValue(getStateError(1, error.displayMessage))
            }

        }

        )
    }

    fun uploadImg(paths: List<String>) {
        mRepository.uploadImage(paths, object : CallBack {
            override fun onError(e: ApiException) {
                loadState
                        .postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(constantRes: RxResult) {
                // The value is queued before the DCIM path cleanup runs. A result that is not a
                // String fails the cast.
                upLoadImage.postValue(constantRes.result as String?)
                RxFileTool.delAllFile(RxFileTool.getDcimPath().path)
            }

        })
    }
}
