/*
 * Shows a web page whose URL comes from the "urls" argument, plus a button that opens the hot
 * events screen with the "cityName" argument. initData configures the web view settings and
 * clients before loading the URL, so they apply to the first load.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.widget.AdapteWebView
import com.dalreria.comm.library.live.BaseViewModel
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * 赚钱秘籍
 */
class MakingMoneyFragment : BaseFragment<BaseViewModel<*>>() {
    override fun initData() {
        val urls = getAString("urls")
        val cityName = getAString("cityName")
        val settings: WebSettings = requireView().findViewById<AdapteWebView>(R.id.web_view).getSettings()
        // JavaScript and DOM storage are enabled so that script-driven pages can run inside the
        // view.
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setAllowFileAccess(true)
        settings.setSupportZoom(false)
        settings.setBuiltInZoomControls(true)
        settings.setUseWideViewPort(true)
        settings.setSupportMultipleWindows(false)
        settings.setAppCacheEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setGeolocationEnabled(true)
        // LOAD_NO_CACHE makes each load come from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        requireView().findViewById<AdapteWebView>(R.id.web_view).setWebViewClient(object : WebViewClient() {
            // Returning true for every URL keeps navigation inside this web view. tel: links open
            // the phone dialer with the number filled in, and any other link is loaded here
            // directly.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("tel:")) {
                    val intent =
                            Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    thisActivity.startActivity(intent)
                } else {
                    view.loadUrl(url)
                }
                return true
            }
        })
        requireView().findViewById<AdapteWebView>(R.id.web_view).setWebChromeClient(WebChromeClient())
        requireView().findViewById<AdapteWebView>(R.id.web_view).loadUrl(urls)
        requireView().findViewById<Button>(R.id.tv_pocket).setOnClickListener {
            toHotEventsFragment(cityName)
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_making_money
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun setTitle(): String {
        return "赚钱秘籍"
    }

    @BehaviorClick(code = "jjy-0051")
    private fun toHotEventsFragment(cityName:String) {
        // Only the city name is passed on; the target fragment class comes from the route lookup.
        val bundle = Bundle()
        bundle.putString("cityName", cityName)
        startActivityToFragment(
            RouteNavigation.navigates("/home/HotEventsFragment").javaClass,
            bundle
        )
    }
}
