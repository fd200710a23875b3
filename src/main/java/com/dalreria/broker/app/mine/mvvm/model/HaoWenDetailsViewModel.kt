/*
 * Forwards article requests to HaoWenDetailsRepository and turns their outcomes into view-model
 * state. Two calls build their own CallBack: it sends each result through postData and posts each
 * ApiException to loadState as an error with a fixed code. The other two calls hand the view model
 * itself to the repository instead.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.HaoWenDetailsRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class HaoWenDetailsViewModel(application: Application) : BaseViewModel<HaoWenDetailsRepository>(application) {

    /**
     * Passes the view model itself as the callback, so this method chooses no error code of its
     * own.
     */
    fun getcustomerarticledetail(brokerGetCustomerArticleId: Int) {
        mRepository.getcustomerarticledetail(brokerGetCustomerArticleId,this)
    }


    fun getcustomerartifact(articleId:String,shareType:String,articleType: String) {
        mRepository.getcustomerartifact(articleId, shareType,articleType,object :CallBack{
            override fun onError(e: ApiException) {
                // Code 9 keeps this failure apart from the code 2 that getsharearticle posts.
                loadState.postValue(getStateError(9, e.displayMessage))
            }
            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getsharearticle(brokerGetCustomerFriendsArticleId:String) {
        mRepository.getsharearticle(brokerGetCustomerFriendsArticleId,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
    fun updatesharearticleheatdegree(brokerGetCustomerFriendsArticleId:String) {
        mRepository.updatesharearticleheatdegree(brokerGetCustomerFriendsArticleId,this)
    }
}
