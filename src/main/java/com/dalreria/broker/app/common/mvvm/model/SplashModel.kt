package com.dalreria.broker.app.common.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.user.SettingInfo
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.common.mvvm.api.ApiURL
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

/**
 * Loads the system settings (ad image, seconds and link) that the splash reads; success state 1
 * lets the splash go on, error state 1 shows the message and closes it.
 */
class SplashModel(application: Application) : BaseViewModel<BaseRepository>(application) {

    fun loading() {
        mRepository.sendPost(ApiURL.system, null, SettingInfo::class.java, object : CallBack {
            override fun onNext(result: RxResult) {
                UserManager.getInstance().settingInfo = result.result as SettingInfo
                loadState.postValue(getStateSuccess(1, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
