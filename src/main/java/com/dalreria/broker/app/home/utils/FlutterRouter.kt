/*
 * Routes page URLs either to Flutter screens or to two native fragments. openPageByUrl strips any
 * query string and opens a Flutter intent from FlutterConfig when the path is a key of pageName.
 * Otherwise it matches the two native prefixes and forwards name and phone from params in a Bundle
 * through RouteNavigation. It returns true when a route was taken, and false when nothing matched
 * or an exception was thrown. @JvmOverloads lets Java callers omit requestCode.
 */
package com.dalreria.broker.app.home.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.flutter.FlutterConfig

import kotlin.text.Regex

object FlutterRouter {
    /**
     * 测试Flutter界面
     */
    const val TEST_PAGE: String = "/testPage"

    /**
     * 成功推荐Flutter界面
     */
    const val RECOMMEND_RECORD: String = "/recommendRecordPage"
    /**
     * 成功邀约Flutter界面
     */
    const val INVITEE_RECORD: String = "/inviteRecordPage"
    /**
     * 成功带看Flutter界面
     */
    const val APPLY_RECORD: String = "/applyRecordPage"
    /**
     * 我的带看Flutter界面
     */
    const val MY_APPLY_RECORD: String = "/myApplyRecordPage"
    /**
     * 活动规则
     */
    const val ACTIVITY_RULES: String = "/activityRulesPage";

    /**
     * 客户列表界面和新增客户界面
     */
    const val CUSTOMET_PAGE_URL: String ="/native/entryCustomerPage"

    /**
     * 推荐客户界面
     */
    const val TOBULDING_PAGE_URL: String ="/native/recommendToBuildingPage"

    /**
     * Keys and values are the same route strings, and only containsKey is used, so a Flutter page
     * is reachable only if it is listed here.
     */
    val  pageName: Map<String, String> =object : HashMap<String, String>() {
        init {
            put(TEST_PAGE,TEST_PAGE)
            put(RECOMMEND_RECORD, RECOMMEND_RECORD)
            put(INVITEE_RECORD, INVITEE_RECORD)
            put(APPLY_RECORD, APPLY_RECORD)
            put(MY_APPLY_RECORD, MY_APPLY_RECORD)
            put(ACTIVITY_RULES, ACTIVITY_RULES)
        }
    }

    // 处理Flutter的路由跳转
    @SuppressLint("StaticFieldLeak")
    @JvmOverloads
    fun openPageByUrl(context: Context, url: String, params: Map<*, *>?, requestCode:Int = 0): Boolean {
        var url = url
        // The query part is dropped, not parsed; for example, "/testPage?id=1" becomes
        // "/testPage", so data has to come through params.
        val tempParams = url.split("\\?".toRegex()).toTypedArray()
        url = tempParams[0]
        Log.i("openPageByUrl", url)
        try {
            // Flutter pages need an exact path match, while the native pages below match by
            // prefix.
            if (FlutterRouter.pageName.containsKey(url)) {

                    val intent = FlutterConfig.getIntent(context,url,params)
                // Activities start the intent with startActivityForResult and requestCode, which
                // defaults to 0; any other context uses startActivity, with no result.
                if (context is Activity){
                    context.startActivityForResult(intent,requestCode)
                } else{
                    context.startActivity(intent)
                }

                return true
            }



            //新增客户界面
            if (url.startsWith(CUSTOMET_PAGE_URL)) {
                // Missing params or keys become the literal string "null", because toString on a
                // null value in Kotlin returns "null".
                val auth = Bundle()
                auth.putString("archivesName", params?.get("name").toString())
                auth.putString("archivesTel", params?.get("phone").toString())

                RouteNavigation.navigates("/customer/RecordCustomerFragment",auth)
                return true
            }
            //推荐客户界面
            if (url.startsWith(TOBULDING_PAGE_URL)) {
                // Same packing as above, but under customer-prefixed keys for the recommend route.
                val auth = Bundle()
                auth.putString("customerName", params?.get("name").toString())
                auth.putString("customerTel", params?.get("phone").toString())

                RouteNavigation.navigates("/home/report_fragment",auth)
                return true
            }


        } catch (e: Throwable) {
            // Any Throwable, including one from the navigation calls, is logged, and the method
            // falls through to false.
            Log.e("openPageByUrl", "failed to open $url", e)
        }
        return false
    }

}
