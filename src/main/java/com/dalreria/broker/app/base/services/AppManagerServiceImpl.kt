/*
 * ARouter-registered provider that does app-wide startup in appInit. It starts the X5 web core and
 * its JavaScript bridge object, then configures the HTTP client and the default pull-to-refresh
 * header and footer. Next it initializes each feature module by reflection, and finally starts
 * behavior collection and file upload with one shared online flag. ARouter's init callback only
 * logs, so setup happens only when appInit is called.
 */
package com.dalreria.broker.app.base.services

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.broker.app.base.BaseApplication
import com.dalreria.broker.app.base.interfaces.BaseApplicationImpl
import com.dalreria.broker.app.base.web.WebShareCallByAndroid
import com.dalreria.broker.app.huaweicloud.FileUploadManager
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.utils.YjUtil
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.prinolor.android.lib.behavior.BehaviorManager
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.web.ui.AndroidInterface
import com.prinolor.app.lib.web.utils.LogUtils
import org.wcy.android.utils.RxActivityTool
import org.wcy.android.utils.RxLogTool

@Route(path = "/base/app_init_service")
class AppManagerServiceImpl : AppManagerService {
    val TAG = "AppManagerServiceImpl"

    /**
     * Scans the running processes for this pid. It returns an empty string when the context is
     * null or no process matches.
     */
    private fun getProcessName(context: Context?): String {
        if (context == null) return ""
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        manager.runningAppProcesses.forEach {
            if (it.pid == android.os.Process.myPid()) {
                return it.processName
            }
        }
        return ""
    }
    /**
     * 初始化各模块配置
     */
    private fun initModuleConfit(application: BaseApplication) {
        // Each name forms a class com.dalreria.broker.app.<name>.interfaces.ApplicationImpl, and
        // modules are initialized in this array's order. For example, "mine" loads
        // com.dalreria.broker.app.mine.interfaces.ApplicationImpl.
        val modleName = arrayOf("common", "mine", "customer","home","message","share")
        modleName.forEach {
          try {
              val st = System.currentTimeMillis()
              LogUtils.i(TAG, "初始化${it}。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。")
              val clz = Class.forName("com.dalreria.broker.app.$it.interfaces.ApplicationImpl")
              // The class needs an accessible no-argument constructor and must implement
              // BaseApplicationImpl. Otherwise the exception is caught below.
              val base = clz.newInstance() as BaseApplicationImpl
              base.init(application)
              LogUtils.i(TAG, "初始化完成${it}。。。。。。。。。。。。。。。。。。耗时：${System.currentTimeMillis() - st}毫秒")
          } catch (e: Exception) {
              // A missing module or a failing init is logged and skipped, so the remaining modules
              // still initialize.
              LogUtils.i(TAG, "初始化失败:${it}。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。")
          }
        }


    }


    /**
     * ARouter calls this when it first creates the provider; it does no setup.
     */
    override fun init(context: Context) {
        LogUtils.i(TAG, "初始化开始。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。")
    }

    private fun initWebView(application: BaseApplication) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String = getProcessName(application)
            // From Android P, processes may not share a WebView data directory. A process whose
            // name differs from the package name therefore uses its own name as the suffix.
            if (application.applicationInfo.packageName != processName) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * 初始化webView
     */
    private fun webInit(application: Application) {
        // The callback only logs core readiness, and nothing here waits on it.
        QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(b: Boolean) {}
            override fun onCoreInitFinished() {
                RxLogTool.d("initX5Environment", "QbSdk")
            }
        })
        val map2 = HashMap<String, Any>()
        map2["use_speedy_classloader"] = true
        map2["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map2)
        AndroidInterface.setAndroidObj(WebShareCallByAndroid())
    }

    override fun appInit(application: BaseApplication) {
        webInit(application)
        // Online mode is the inverse of YjUtil.getEncrypt(). The same flag is passed to both
        // behavior collection and file upload.
        val onLine = !YjUtil.getEncrypt()
        //网络请求
        HttpUtils.init(JConstant.getHttpUrl(), 30L, 0L, RxActivityTool.isAppDebug(application))
        //刷新头部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> MaterialHeader(context) }
        //刷新底部
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> BallPulseFooter(context) }
        //初始化其它模块
        initModuleConfit(application)
        //行为采集sdk
        BehaviorManager.init(application, "2", 60L, onLine, "https://collect.example")
        //华为云文件上传
        FileUploadManager.getInstance().init(onLine)
        LogUtils.i(TAG, "初始化完成。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。")
    }
}
