package com.dalreria.broker.app.base

import android.app.Application

import org.wcy.android.utils.RxTool

/**
 * The app's Application base: the utilities get the application context, and the activity stack
 * is tracked, before any screen opens. Modules are set up later by AppManagerService.appInit.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        RxTool.init(this)
    }
}
