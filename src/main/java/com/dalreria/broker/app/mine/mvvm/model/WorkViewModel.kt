/*
 * Wraps the work-related repository requests for a view layer. Each method starts one request and
 * turns its callback into either postData with the full result or a loadState entry built with a
 * numeric code. The codes differ between methods (1, 2, 7 and 5, 100, 4 and 3), which is how
 * observers of the shared loadState tell which request finished and how. isVerified also copies
 * the verification flags into the user held by UserManager and saves it before passing the result
 * on.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.mvvm.eneitys.VerifiedBean
import com.dalreria.broker.app.mine.mvvm.repository.WorkRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class WorkViewModel(application: Application) : BaseViewModel<WorkRepository>(application) {
    fun brokercirclevideoalltypelist(
        otherBrokerUserId: String,
        pageNum: Int,
        type: String,
        smallType: Int
    ) {
        mRepository.brokercirclevideoalltypelist(otherBrokerUserId,pageNum,type,smallType,object : CallBack {
            override fun onError(e: ApiException) {
                // A list request that fails posts error code 1; a successful page goes out whole
                // through postData.
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
     fun getuserhomepageinfo() {
         mRepository.getuserhomepageinfo(object : CallBack {
             override fun onError(e: ApiException) {
                 loadState.postValue(getStateError(2, e.displayMessage))
             }

             override fun onNext(result: RxResult) {
                 postData(result)
             }
         })

    }

    fun isCollect(projectInfoId: Int,isCollection:Boolean){
        mRepository.isCollect(projectInfoId,isCollection,object : CallBack{
            override fun onError(e: ApiException) {
                // Collect toggling reports failure as code 7 and success as code 5, along with the
                // server's message.
                loadState.postValue(getStateError(7, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(5, result.msg))
            }

        })

    }

    fun isVerified(isShowPro: Boolean) {
        // The safe call means a null repository starts no request and posts no state at all.
        mRepository?.isVerified(isShowPro, object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(100, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // The result is cast to VerifiedBean; any other result type makes the cast throw
                // before any field is written.
                UserManager.getInstance().getUserInfo().isVerified = (result.getResult() as VerifiedBean).realNameStatus
                UserManager.getInstance().getUserInfo().isProprietor = (result.getResult() as VerifiedBean).proprietorStatus
                // The user is saved only after both flags are set, so the stored copy holds both
                // values before observers receive the result.
                UserManager.getInstance().savaUser()
             postData(result)
            }
        })
    }
    fun removebrokercirclevideo(videoId:String){
        mRepository.removebrokercirclevideo(videoId,object : CallBack {
            override fun onError(e: ApiException) {
                // Removing a video reports failure as code 4 and success as code 3.
                loadState.postValue(getStateError(4, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(3, result.msg))
            }
        })
    }

}
