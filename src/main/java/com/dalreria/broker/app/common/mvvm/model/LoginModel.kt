/*
 * Backs the login screen with four ways in: account and password, phone and code, WeChat code, and
 * binding a phone after a WeChat login. It also sends codes. Each method checks its fields and
 * posts an error state for the first blank one; otherwise it sends a request whose answer
 * LoginCallBack turns into a stored user and a success state. bindPhone reads the openid from the
 * user stored earlier, so it expects an earlier phone-less login to have left that user in
 * UserManager.
 */
package com.dalreria.broker.app.common.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.user.CommonUserInfo
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.common.mvvm.api.ApiURL
import com.dalreria.broker.app.mine.mvvm.eneitys.SecondBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import org.wcy.android.utils.RxDataTool

/**
 * Error states name the field to fix: 1 account, 2 password, 3 phone, 4 code (9 phone and 10 code
 * when binding a phone). Success state 5
 * asks for a phone to bind (WeChat login without one); any other success state enters the app.
 */
class LoginModel(application: Application) : BaseViewModel<BaseRepository>(application) {

    /**
     * The caller supplies validateType, so this one request serves several code types. A blank
     * phone and a failed send are both posted as state 3.
     */
    fun sendCode(phone: String, type: String) {
        if (RxDataTool.isNullString(phone)) {
            loadState.postValue(getStateError(3, "请输入手机号"))
            return
        }
        val params = mRepository.getJsonObject()
        params["phoneNum"] = phone
        params["validateType"] = type
        mRepository.sendPost(ApiURL.getverificationcode, params, SecondBean::class.java, true, object : CallBack {
            override fun onNext(result: RxResult) {
                // The seconds to wait before another code may be asked for.
                postData((result.result as SecondBean).second, Int::class.java.simpleName)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }

    fun loginByCode(phone: String, code: String) {
        if (RxDataTool.isNullString(phone)) {
            loadState.postValue(getStateError(3, "请输入手机号"))
            return
        }
        if (RxDataTool.isNullString(code)) {
            loadState.postValue(getStateError(4, "请输入验证码"))
            return
        }
        val params = mRepository.getJsonObject()
        params["phoneNum"] = phone
        params["verificationCode"] = code
        // With LoginCallBack(4), a server failure here lands on the code field.
        mRepository.sendPost(ApiURL.loginbyphone, params, CommonUserInfo::class.java, true, LoginCallBack(4))
    }

    fun login(account: String, pwd: String) {
        if (RxDataTool.isNullString(account)) {
            loadState.postValue(getStateError(1, "请输入账号"))
            return
        }
        if (RxDataTool.isNullString(pwd)) {
            loadState.postValue(getStateError(2, "请输入密码"))
            return
        }
        val params = mRepository.getJsonObject()
        params["account"] = account
        params["pwd"] = pwd
        // With LoginCallBack(2), server failures land on the password field.
        mRepository.sendPost(ApiURL.loginbyaccount, params, CommonUserInfo::class.java, true, LoginCallBack(2))
    }

    /**
     * No field is checked here. LoginCallBack(0) posts failures with state 0, which is not one of
     * the field states.
     */
    fun wxLogin(code: String) {
        val params = mRepository.getJsonObject()
        params["code"] = code
        mRepository.sendPost(ApiURL.loginbywx, params, CommonUserInfo::class.java, true, LoginCallBack(0))
    }

    fun bindPhone(tel: String, code: String, type: String) {
        if (RxDataTool.isNullString(tel)) {
            loadState.postValue(getStateError(9, "请输入手机号"))
            return
        }
        if (RxDataTool.isNullString(code)) {
            loadState.postValue(getStateError(10, "请输入验证码"))
            return
        }
        val params = mRepository.getJsonObject()
        params["phoneNum"] = tel
        params["verificationCode"] = code
        // isBindWx is the caller's type string, passed on unchanged.
        params["isBindWx"] = type
        // This openid belongs to the user that LoginCallBack stored without a phone, so that user
        // must still be held in UserManager.
        params["openid"] = UserManager.getInstance().userInfo.openid
        // Failures land on the code field of the bind form (state 10).
        mRepository.sendPost(ApiURL.phonebind, params, CommonUserInfo::class.java, true, LoginCallBack(10))
    }

    /**
     * Keeps the user and the token the server issued. A user without a bound phone (WeChat login)
     * is kept without the token and asked for a phone (state 5).
     */
    private inner class LoginCallBack(val errorState: Int) : CallBack {
        override fun onNext(result: RxResult) {
            val user = result.result as CommonUserInfo
            // Example: a WeChat user with an empty phone is stored, but setToken is not called.
            // The app holds no token until bindPhone succeeds and this callback runs again with a
            // phone.
            if (RxDataTool.isNullString(user.phone)) {
                UserManager.getInstance().userInfo = user
                loadState.postValue(getStateSuccess(5, result.msg))
                return
            }
            // A user with a phone gets both the info and the token before state 1 is posted, so
            // observers that enter the app find the token already set.
            UserManager.getInstance().userInfo = user
            UserManager.getInstance().setToken(user.token)
            loadState.postValue(getStateSuccess(1, result.msg))
        }

        override fun onError(e: ApiException) {
            // errorState comes from the constructor, so one callback class serves every login
            // request and still points at the right field.
            loadState.postValue(getStateError(errorState, e.displayMessage))
        }
    }
}
