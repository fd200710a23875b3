/*
 * Application entry point. In debug builds it turns on ARouter logging, debug mode and stack
 * traces before ARouter.init, then initializes FlutterBoost once routing is ready.
 */
package com.dalreria.broker.app

import com.alibaba.android.arouter.launcher.ARouter
import com.dalreria.broker.app.base.BaseApplication
import com.dalreria.broker.app.flutter.FlutterConfig
import org.wcy.android.utils.RxActivityTool

class MyApplocation : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        if (RxActivityTool.isAppDebug(this)) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        ARouter.init(this)
        FlutterConfig.initFlutterBoost(this)
    }
}
