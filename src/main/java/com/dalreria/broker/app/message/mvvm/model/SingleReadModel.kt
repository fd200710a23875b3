package com.dalreria.broker.app.message.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.ui.mvvm.model.BaseEmptyModel
import com.dalreria.broker.app.message.mvvm.repository.SingleReadRespository
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class SingleReadModel(application: Application) :
    BaseEmptyModel<SingleReadRespository>(application) {

    fun followUser(followedUserId: String, followStatus: Int) {
        mRepository.followUser(followedUserId, followStatus, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }

            // Unlike ChatListModel.followUser, success carries the server's message instead of an
            // empty string.
            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(2, result.msg))
            }
        })
    }

    fun setSingleRead(types: List<String>) {

        mRepository.setSingleRead(types, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            // Success uses tag 1 while followUser success uses tag 2, so observers can tell the
            // two apart.
            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1, ""))
            }

        })
    }



}
