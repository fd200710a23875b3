/*
 * Hook run at application start that initialises the WxShareManager singleton with the application
 * and a WeChat app id.
 */
package com.dalreria.broker.app.share.interfaces

import android.app.Application

import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.broker.app.base.interfaces.BaseApplicationImpl

class ApplicationImpl : BaseApplicationImpl {
    override fun init(application: Application) {
        /**
         * 微信初始化SDK
         */
        WxShareManager.getInstance()
            .init(application, "YOUR_WX_APP_ID")
    }
}
