/*
 * Fetches commission-related details. Each method makes one repository request and posts its
 * result, or an error state whose code names the request: 28 for the bank and real-name lookup, 1
 * for order info, 2 for the coefficient record detail. Only getBankAndRealName changes the result,
 * copying the response message into the BankInfoBean before posting it.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.eneitys.BankInfoBean
import com.dalreria.broker.app.mine.mvvm.repository.CommissionDetailRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class CommissionDetailViewModel(application: Application) : BaseViewModel<CommissionDetailRepository>(application) {
    /**
     * 根据经纪人userid查询真实姓名和银行卡号
     */
    fun getBankAndRealName(isShowProgress: Boolean) {
        // isShowProgress is only forwarded; any progress display is handled by the repository.
        mRepository.getBankAndRealName(isShowProgress,object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(28, e.displayMessage))
            }

            // The result is cast to BankInfoBean and given result.msg so observers receive the
            // message with the bean. A null or differently typed result throws at the cast.
            override fun onNext(result: RxResult) {
                (result.result as BankInfoBean).msg = result.msg
                postData(result)
            }

        })
    }

    /**
     * 查询订单信息
     */
    fun getCommsionInfo(commissionNum: String) {
        mRepository.getCommsionInfo(commissionNum, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     *系数记录 详情接口
     */
    fun levelapplyinfodetail(levelRewardDetailId: Int) {
        mRepository.levelapplyinfodetail(levelRewardDetailId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
