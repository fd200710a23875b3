/*
 * Implements BaseApplicationImpl with an init hook that does nothing with the given application.
 */
package com.dalreria.broker.app.customer.interfaces

import android.app.Application

import com.dalreria.broker.app.base.interfaces.BaseApplicationImpl

class ApplicationImpl : BaseApplicationImpl {
    override fun init(application: Application?) {
    }
}
