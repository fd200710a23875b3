package com.dalreria.broker.app.message.mvvm.model

import android.app.Application

import com.dalreria.broker.app.message.mvvm.eneitys.InitiatorTencentImBean
import com.dalreria.broker.app.message.mvvm.repository.ChatListRespository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

/**
 * The numbers given to getStateError and getStateSuccess tag which request a state belongs to;
 * several calls share a tag, so observers cannot tell them apart by number alone.
 */
class ChatListModel(application: Application) : BaseViewModel<ChatListRespository>(application) {
    fun getChatlistInfo() {
        mRepository.getChatlistInfo(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    /**
     * Failures here use tag 2, the same tag as getUserInfo.
     */
    fun getUnreadMsgCount() {
        mRepository.getUnreadMsgCount(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    fun getRecommendlist(latitude: Double, longitude: Double, currentCityName: String, phoneNumbers: Array<String>) {
        mRepository.getRecommendlist(latitude, longitude, currentCityName, phoneNumbers, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    fun getRelationship(relationshipEntities : List<InitiatorTencentImBean>) {
        mRepository.getRelationship(relationshipEntities,object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    /**
     * Failure uses tag 3; success posts tag 2 with an empty message and drops the result body, and
     * setSetallread success also posts tag 2.
     */
    fun followUser(followedUserId: String, followStatus: Int) {
        mRepository.followUser(followedUserId, followStatus, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(2, ""))
            }

        })

    }

    /**
     * Only reports success or failure; the response body is never passed to postData.
     */
    fun setSetallread(types: List<String>) {
        mRepository.setSetallread(types,
                object : CallBack {
                    override fun onError(e: ApiException) {
                        loadState.postValue(getStateError(1, e.displayMessage))
                    }

                    override fun onNext(result: RxResult) {
                        loadState.postValue(getStateSuccess(2,""))
                    }

                })
    }

    fun getUserInfo(){
        mRepository.getUserInfo(object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }
}
