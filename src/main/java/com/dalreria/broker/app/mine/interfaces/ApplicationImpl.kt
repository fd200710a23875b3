/*
 * Initializes the Baidu map SDK with the supplied application whenever the base application hook
 * calls init.
 */
package com.dalreria.broker.app.mine.interfaces

import android.app.Application

import com.baidu.mapapi.SDKInitializer
import com.dalreria.broker.app.base.interfaces.BaseApplicationImpl

class ApplicationImpl : BaseApplicationImpl {

    override fun init(application: Application?) {
        SDKInitializer.initialize(application)
    }
}
