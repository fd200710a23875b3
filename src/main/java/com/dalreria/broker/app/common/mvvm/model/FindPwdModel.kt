/*
 * Drives the forgotten-password screen. sendCode asks the server for a code and passes the waiting
 * seconds on through postData. update sends the phone, code and new password and reports the
 * result through loadState. Both methods check their inputs before any request and post an error
 * state when a field is blank, so the screen learns of every problem through the same loadState
 * stream.
 */
package com.dalreria.broker.app.common.mvvm.model

import android.app.Application

import com.dalreria.broker.app.common.mvvm.api.ApiURL
import com.dalreria.broker.app.mine.mvvm.eneitys.SecondBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import org.wcy.android.utils.RxDataTool

/**
 * Resets a forgotten password with a code sent to the phone (code type "2"). Error states name the
 * field to fix: 1 phone, 2 code, 4 new password.
 */
class FindPwdModel(application: Application) : BaseViewModel<BaseRepository>(application) {

    /**
     * A blank phone stops here with state 1. Otherwise the request goes out with validateType
     * fixed at "2", so the code is requested for this reset flow.
     */
    fun sendCode(phone: String) {
        if (RxDataTool.isNullString(phone)) {
            loadState.postValue(getStateError(1, "请输入手机号"))
            return
        }
        val params = mRepository.getJsonObject()
        params["phoneNum"] = phone
        params["validateType"] = "2"
        mRepository.sendPost(ApiURL.getverificationcode, params, SecondBean::class.java, true, object : CallBack {
            override fun onNext(result: RxResult) {
                // The seconds from SecondBean are posted under the simple name of Int's Java
                // class. That key is how an observer of integer data picks them up.
                postData((result.result as SecondBean).second, Int::class.java.simpleName)
            }

            override fun onError(e: ApiException) {
                // A failed send is reported against the phone field (state 1), whatever the
                // server's reason.
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    /**
     * Checks the phone, code and new password in that order and stops at the first blank one, so
     * each call posts at most one error state.
     */
    fun update(phone: String, code: String, newPwd: String) {
        if (RxDataTool.isNullString(phone)) {
            loadState.postValue(getStateError(1, "请输入手机号"))
            return
        }
        if (RxDataTool.isNullString(code)) {
            loadState.postValue(getStateError(2, "请输入验证码"))
            return
        }
        if (RxDataTool.isNullString(newPwd)) {
            loadState.postValue(getStateError(4, "请输入新密码"))
            return
        }
        val params = mRepository.getJsonObject()
        params["phoneNum"] = phone
        params["verificationCode"] = code
        params["validateType"] = "2"
        params["newPwd"] = newPwd
        // This sendPost passes no bean class, so onNext reads only result.msg.
        mRepository.sendPost(ApiURL.updatepwdbycode, params, true, object : CallBack {
            override fun onNext(result: RxResult) {
                // Success state 1 carries the server's message; what follows the reset is left to
                // the screen.
                loadState.postValue(getStateSuccess(1, result.msg))
            }

            override fun onError(e: ApiException) {
                // Any server failure is posted as state 2, the code field's state.
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }
}
