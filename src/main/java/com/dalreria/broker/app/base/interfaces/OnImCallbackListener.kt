package com.dalreria.broker.app.base.interfaces

/**
 *
 * im请求回调
 */
interface OnImCallbackListener<in T> {
    /**
     *回调
     */
    fun onCallBack(data : T)
}
