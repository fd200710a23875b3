/*
 * Sends a generic POST through the repository and publishes its outcome. Errors go to loadState.
 * Each success is wrapped in a BaseEmpty and posted under the key "BaseEmpty", the simple class
 * name.
 */
package com.dalreria.broker.app.base.ui.mvvm.model

import android.app.Application

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.mvvm.eneitys.BaseEmpty
import com.dalreria.broker.app.base.ui.mvvm.repository.BaseEmptyRep
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

open class BaseObjectModel<M : BaseEmptyRep?>(application: Application) : BaseViewModel<M?>(application) {


    fun <T> load(method: String, params: JSONObject?, cla: Class<T>, isList: Boolean) {
        // If there is no repository, nothing is sent and no state is posted.
        if (mRepository != null) {
            (mRepository as BaseEmptyRep).load(method, params, cla, object : CallBack {
                override fun onError(e: ApiException) {
                    // Posts error state code 1 with the exception's display message.
                    loadState.postValue(getStateError(1, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    val empty = BaseEmpty<Any>()
                    if (isList) {
                        // When isList is true, the result must be a List or null, or this cast
                        // fails.
                        empty.listData = result.result as List<Any>?
                    } else {
                        // When isList is false, the raw result goes into data and listData stays
                        // unset.
                        empty.`data` = result.result
                    }
                    postData(empty, BaseEmpty::class.java.simpleName)
                }
            })
        }
    }
}
