/*
 * Loads and submits bank-card details for a set of commissions, and reports the outcomes to
 * observers. fetchData forwards the commission numbers and detail type to the repository, then
 * posts the result or error state 1. sumbitData checks the card number and bank name only when
 * isUpdate is true. On a failed check it posts error 3 or 4 and never calls the repository.
 * Otherwise it submits, then posts the result tagged with its class name or error state 2.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.BankSureRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import org.wcy.android.utils.RxDataTool

class BankSureViewModel(application: Application) : BaseViewModel<BankSureRepository>(application) {
    /**
     * 获取数据
     * @param commissionNums commissionNum数组
     * @param requestType 详情类型
     */
    fun fetchData(commissionNums: Array<Any?>, requestType: Int, commissionType: String?) {
        // The repository is read once into a local; when it is null, no request is made and no
        // state is posted.
        val mRepository = this.mRepository
        mRepository?.fetchData(commissionNums, requestType, commissionType, object : CallBack {

            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                // Error code 1 marks a failed fetch, distinct from the submit failure code 2
                // below.
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    /**
     * 提交数据
     * @param bankCardNum 银行卡号
     * @param bankName 银行名称
     * @param commissionNums commissionNum数组
     * @param requestType 详情类型
     */
    fun sumbitData(bankCardNum: String, bankName: String, commissionNums: String, requestType: Int, isUpdate: Boolean, commissionType: String?) {
        // Only the lower length bound is checked here. With isUpdate true, a 15-character card
        // number posts error 3. With isUpdate false, neither the card number nor the bank name is
        // validated.
        if (bankCardNum.length < 16 && isUpdate) {
            loadState.postValue(getStateError(3, "请输入16-19位数的的银行卡号"))
        } else if (RxDataTool.isNullString(bankName) && isUpdate) {
            loadState.postValue(getStateError(4, "请输入开户行名称"))
        } else {
            val mRepository = this.mRepository
            mRepository?.sumbitData(bankCardNum, bankName, commissionNums, requestType, commissionType, object : CallBack {

                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(2, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    // Unlike fetchData, this post also passes result.className along with the
                    // result.
                    postData(result, result.className)
                }

            })
        }


    }
}
