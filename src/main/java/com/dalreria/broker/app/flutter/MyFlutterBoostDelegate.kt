package com.dalreria.broker.app.flutter

import com.dalreria.broker.app.home.utils.FlutterRouter
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import org.wcy.android.utils.RxActivityTool

/**
 * Opens the pages Flutter asks for from the screen on top: native pages (/native/...) through
 * FlutterRouter, Flutter pages in a new MyBoostFlutterActivity.
 */
class MyFlutterBoostDelegate : FlutterBoostDelegate {

    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
        val activity = RxActivityTool.currentActivity() ?: return
        FlutterRouter.openPageByUrl(activity, options.pageName(), options.arguments(), options.requestCode())
    }

    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
        val activity = RxActivityTool.currentActivity() ?: return
        activity.startActivity(FlutterConfig.getIntent(activity, options.pageName(), options.arguments()))
    }
}
