package com.dalreria.broker.app.common.interfaces

import android.app.Application

import com.dalreria.broker.app.base.interfaces.BaseApplicationImpl

class ApplicationImpl : BaseApplicationImpl {
    /**
     * Required by BaseApplicationImpl; the common module needs nothing at startup.
     */
    override fun init(application: Application?) {
    }
}
