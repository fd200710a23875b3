/*
 * Displays an HTML snippet passed in the arguments inside a web view, wrapped in a full page with
 * a viewport tag and an image-width rule. Link clicks are all handled by the custom WebViewClient:
 * tel: links open the dialer and any other URL loads in the same view. The view uses a hardware
 * layer while shown and switches to a software layer in onDestroy.
 */
package com.dalreria.broker.app.home.ui

import android.content.Intent
import android.net.Uri
import android.view.View

import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.R
import com.dalreria.comm.library.live.BaseViewModel
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.home_fragment_richtext.*
import org.wcy.android.utils.RxDataTool

class RichTextFragment : BaseFragment<BaseViewModel<*>>() {
    var richTextContent = ""

    /**
     * Wraps the body so that images are capped at the screen width and keep their aspect ratio.
     */
    private fun getHtmlData(bodyHTML: String): String {
        return "<html><head>" +
                "<meta name=viewport content=width=device-width, initial-scale=1.0, user-scalable=no>" +
                "<style>img{max-width: 100%;height:auto}</style>" +
                "</head><body>" + bodyHTML + "</body></html>"
    }

    override fun initView() {
        super.initView()
        // A missing argument becomes an empty string, which later skips loading entirely.
        richTextContent = arguments?.getString("richTextContent")?:""
        val webSettings = my_webview.settings
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        // 缩放至屏幕的大小
        webSettings.loadWithOverviewMode = true
        my_webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Returning true in both branches means the web view never follows a link on its
                // own; ACTION_DIAL only fills in the dialer and does not place the call.
                if (url.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    thisActivity.startActivity(intent)
                } else {
                    view.loadUrl(url)
                }
                return true
            }
        }
        my_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        my_webview.webChromeClient = WebChromeClient()
        // Loads with an empty base URL, so the HTML has no page address that relative links could
        // resolve against.
        if (!RxDataTool.isNullString(richTextContent)) my_webview.loadDataWithBaseURL(
            "",
            getHtmlData(richTextContent), "text/html", "utf-8", ""
        )
    }

    override fun onDestroy() {
        // The ?. is used because the synthetic view lookup can return null once the fragment's
        // view is gone.
        my_webview?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        super.onDestroy()
    }
    /**
     * 设置title
     */
    override fun setTitle(): String? {
        return "活动规则"
    }
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_richtext
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
