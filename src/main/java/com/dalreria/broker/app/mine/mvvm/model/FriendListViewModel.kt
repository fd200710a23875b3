/*
 * Follows or unfollows brokers and loads follow or fan lists through FriendListRepository,
 * reporting outcomes on loadState. Following oneself is stopped locally with a short Toast before
 * any request is made. Otherwise the follow path posts code 3 on error and 4 or 5 on success. List
 * loading posts code 1 on error and hands results to postData.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application
import android.widget.Toast

import com.dalreria.broker.app.mine.mvvm.eneitys.MineSaveBean
import com.dalreria.broker.app.mine.mvvm.repository.FriendListRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import android.text.TextUtils

/**
 * 关注粉丝
 */
class FriendListViewModel(application: Application) : BaseViewModel<FriendListRepository>(application) {

    /**
     * followed_user_id	是		关注对象userId
     * follow_status	    是		关注状态 0=快速关注 1=取消关注
     */
    fun followbrokeruser(followedUserId: String, followStatus: String) {
        if (MineSaveBean.isSelf(followedUserId)) {
            Toast.makeText(application, "不能关注自己", Toast.LENGTH_SHORT).show()
            return
        }
        mRepository.followbrokeruser(followedUserId, followStatus, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // followStatus is compared as text. Exactly "1" (cancel, per the doc above) gives
                // code 4; "0" or any other value gives code 5.
                if (TextUtils.equals("1", followStatus)) {
                    loadState.postValue(getStateSuccess(4, result.msg))
                } else {
                    loadState.postValue(getStateSuccess(5, result.msg))
                }

            }
        })
    }

    /**
     * dataType    是         数据类型  0=我的关注 1=我的粉丝
     */
    fun getFriendList(dataType: Int, otherBrokerUserId: String, pageNum: Int) {
        // dataType picks follows or fans, and otherBrokerUserId is forwarded unchanged.
        mRepository.personalfans(dataType, otherBrokerUserId, pageNum, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
