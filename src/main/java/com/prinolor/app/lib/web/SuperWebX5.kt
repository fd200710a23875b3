package com.prinolor.app.lib.web

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * An X5 web view inside a fragment's R.id.web_container. The page title goes to the title view,
 * and file inputs open a chooser whose result comes back through [uploadFileResult].
 */
class SuperWebX5 private constructor(
    private val fragment: Fragment,
    root: View,
    private val titleView: TextView?
) {
    private val webView = WebView(fragment.requireContext())
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    /** Registers objects that the page's JavaScript can call. */
    val jsInterfaceHolder = JsInterfaceHolder(webView)

    /** Pauses and resumes the web view with its fragment. */
    val webLifeCycle = WebLifeCycle(webView)

    init {
        root.findViewById<ViewGroup>(R.id.web_container).addView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links open in this web view, not in a browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                titleView?.text = title
            }

            override fun onShowFileChooser(
                view: WebView,
                callback: ValueCallback<Array<Uri>>,
                params: FileChooserParams
            ): Boolean {
                // A chooser still open is answered with nothing before the new one starts.
                fileCallback?.onReceiveValue(null)
                fileCallback = callback
                fragment.startActivityForResult(params.createIntent(), REQUEST_FILE)
                return true
            }
        }
    }

    /** Hands the chooser's result to the page; results for other requests are ignored. */
    fun uploadFileResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_FILE) return
        fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        fileCallback = null
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    fun back(): Boolean {
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    fun clearWebCache() {
        webView.clearCache(true)
    }

    fun destroy() {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }

    class JsInterfaceHolder(private val webView: WebView) {
        /** The object is reachable from the page as window.[name]. */
        fun addJavaObject(name: String, obj: Any) {
            webView.addJavascriptInterface(obj, name)
        }
    }

    class WebLifeCycle(private val webView: WebView) {
        fun onPause() {
            webView.onPause()
        }

        fun onResume() {
            webView.onResume()
        }
    }

    companion object {
        private const val REQUEST_FILE = 7001

        /** Builds the web view into root and loads url, when there is one. */
        @JvmStatic
        fun create(fragment: Fragment, root: View, title: TextView?, url: String?): SuperWebX5 {
            val superWeb = SuperWebX5(fragment, root, title)
            if (url != null) superWeb.webView.loadUrl(url)
            return superWeb
        }
    }
}
