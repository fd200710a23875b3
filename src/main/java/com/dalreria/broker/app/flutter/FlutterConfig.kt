/*
 * Sets up FlutterBoost, registers a method channel through which Dart code reads native request
 * data, and builds intents that open Flutter pages. initFlutterBoost has to run first, since it
 * creates the FlutterBoost engine that the channel is attached to and that the cached-engine
 * intents use.
 */
package com.dalreria.broker.app.flutter

import android.app.Application
import android.content.Context
import android.content.Intent
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostSetupOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.dalreria.comm.library.common.JConstant.getHeardsVal
import com.dalreria.comm.library.common.JConstant.getToken
import com.dalreria.comm.library.utils.AESOperator
import com.dalreria.comm.library.utils.YjUtil
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterConfig {
    companion object {
        fun getIntent(context: Context, path: String, params: Map<*, *>?): Intent {
            // The page uses an opaque background, and its engine is destroyed together with the
            // activity. params is cast unchecked to MutableMap<String, Any>?, and a null value
            // passes through as null.
            return FlutterBoostActivity.CachedEngineIntentBuilder(MyBoostFlutterActivity::class.java)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                .destroyEngineWithActivity(true)
                .url(path).urlParams(params as MutableMap<String, Any>?).build(context)
        }


        fun initFlutterBoost(application: Application) {
            val list = ArrayList<String>()
            list.add("--trace-systrace")
            list.add("--user-authorization-code=YOUR_AUTHORIZATION_CODE")
            val arr =  list.toTypedArray()
            val options = FlutterBoostSetupOptions.Builder().shellArgs(arr).build()
            // Plugins are supplied from the engine's own plugin registry, and
            // MyFlutterBoostDelegate receives FlutterBoost's navigation calls.
            FlutterBoost.instance()
                .setup(
                    application,
                    MyFlutterBoostDelegate(),
                    { engine: FlutterEngine -> engine.plugins },
                    options
                )

            //添加dart flutter 传输数据处理
            val channel =
                MethodChannel(
                    FlutterBoost.instance().engine.dartExecutor,
                    "com.yjy.platform.channel.data"
                )

            //flutter项目获取native的数据
            channel.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
                if (call.method == "getNativePublicData") {
                    // The reply map always has the keys header, baseUrl and token. The Dart side
                    // reads these names, so renaming a key breaks it.
                    val params = HashMap<String, Any?>()
                    //header
                    val header: String? = if (YjUtil.encrypt) {
                        AESOperator.decrypt(getHeardsVal())
                    } else {
                        getHeardsVal()
                    }
                    params["header"] = header
                    params["baseUrl"] = YjUtil.url
                    params["token"] = getToken()
                    result.success(params)
                } else {
                    // Any method name other than getNativePublicData is answered with
                    // notImplemented.
                    result.notImplemented()
                }
            }
        }
    }
}
