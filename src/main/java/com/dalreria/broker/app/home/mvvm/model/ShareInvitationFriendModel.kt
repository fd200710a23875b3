/*
 * Requests the agent's invitation info from ShareInvitationFriendRepository with no arguments. A
 * successful result goes to postData, and a failure goes to loadState as an error state with code
 * 1 and the exception's display message.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.dalreria.broker.app.home.mvvm.repository.ShareInvitationFriendRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

/**
 *    desc   : 分享邀请好友
 */
class ShareInvitationFriendModel(application: Application) :
    BaseViewModel<ShareInvitationFriendRepository>(application) {

    //获取邀请信息
    fun getinvitationinfo() {
        mRepository.getinvitationinfo(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

}
