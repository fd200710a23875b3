/*
 * Runs the message component's start-up step: it looks up ImService through RouteNavigation and
 * calls initIm, skipping the call when no service is returned.
 */
package com.dalreria.broker.app.message.interfaces

import android.app.Application

import com.dalreria.broker.app.base.interfaces.BaseApplicationImpl
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.ImService

/**
 *
 * 描述 message组件在application初始化方法
 **/

class ApplicationImpl : BaseApplicationImpl {
    override fun init(application: Application?) {
        // The safe call means a missing ImService leaves IM uninitialised without throwing.
        RouteNavigation.navigatesService<ImService>(ImService::class.java)?.initIm()
    }
}
