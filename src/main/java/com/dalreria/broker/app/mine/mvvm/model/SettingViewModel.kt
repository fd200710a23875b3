/*
 * Handles account closing and WeChat binding by calling the repository and turning its replies
 * into loadState states. wxBind also updates and saves the cached UserManager user record, so
 * later readers of that record see the new binding.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.mvvm.eneitys.WxBindBean
import com.dalreria.broker.app.mine.mvvm.repository.SettingRespository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import org.wcy.android.utils.RxDataTool

class SettingViewModel(application: Application) : BaseViewModel<SettingRespository>(application) {

    /**
     * 注销账号
     */
    fun closeUser() {
        mRepository.closeUser(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // The reply is read as a nullable Int, and only exactly 1 counts as success. Null,
                // 0 or any other number posts an error with code 1 and the server message.
                val isCancel = result.result as Int?
                if (isCancel == null || isCancel != 1) {
                    loadState.postValue(getStateError(1,result.msg))
                } else {
                    loadState.postValue(getStateSuccess(1,result.msg))
                }
            }
        })
    }

    /**
     * 微信绑定，code 为空时视为解绑
     */
    fun wxBind(code: String?) {
        mRepository.wxBind(code, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(13,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                val wxInfo = result.result as WxBindBean
                //更新用户信息
                UserManager.getInstance().userInfo.run {
                    // bindStatus comes from the code passed in, not from the reply: a null or
                    // empty code sets it to false. openid and the nickname are always copied from
                    // the reply's WxBindBean.
                    bindStatus = !RxDataTool.isNullString(code)
                    openid = wxInfo.openid
                    weChatNickname = wxInfo.name
                }
                UserManager.getInstance().savaUser()
                loadState.postValue(getStateSuccess(12,result.msg))
            }

        })
    }

}
