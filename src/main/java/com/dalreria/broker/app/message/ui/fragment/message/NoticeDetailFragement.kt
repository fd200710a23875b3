package com.dalreria.broker.app.message.ui.fragment.message

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.home.mvvm.eneitys.NoticeDtailBean
import com.dalreria.broker.app.message.mvvm.model.NoticeDetailModel
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.message_fragment_message_detail.*

@Route(path = "/message/NoticeDetailFragement")
class NoticeDetailFragement : BaseFragment<NoticeDetailModel>() {

    // These are fallbacks for missing arguments. initPage overwrites both from the arguments
    // before the first fetch.
    var adviceId = "0"
    var adviceType = "1"

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.message_fragment_message_detail
    }

    override fun setTitle(): String {
        // This reads the argument directly, so the title does not depend on initPage having run.
        // An adviceType of "3" gives the shorter title.
        return if (getAString("adviceType") == "3") "详情" else "通知详情"
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    private fun fetchData() {
        emptylayout.showLoading()
        viewModel.fetchNoticeDtail(adviceId, adviceType)
    }

    /**
     * 将富文本包装为完整的HTML页面
     */
    private fun getHtmlData(bodyHTML: String): String {
        // The viewport pins the width to the device. The img rule scales every image to the screen
        // width with its aspect ratio kept. bodyHTML is inserted verbatim.
        return "<html>" + "<head>" +
            "<meta name=\"viewport\" content=\"width=device-width, " +
            "initial-scale=1.0, user-scalable=no\"> " +
            "<style>" +
            "img{max-width: 100%; width:100%; height:auto;}" +
            "</style>" + "</head>" + "<body>" + bodyHTML + "</body>" + "</html>"
    }

    /**
     * 富文本初始化
     */
    private fun initRichText() {
        web_content.settings.apply {
            cacheMode = WebSettings.LOAD_NO_CACHE
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            //自适应屏幕
            loadWithOverviewMode = true
        }

        //电话链接交给拨号界面处理
        web_content.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // Every other URL stays inside this WebView, because returning true marks it
                // handled.
                if (url.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    thisActivity.startActivity(intent)
                } else {
                    view.loadUrl(url)
                }
                return true
            }
        }
        // Hardware layer for rendering; onDestroyView switches it back to software.
        web_content.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        web_content.webChromeClient = WebChromeClient()
    }

    @SuppressLint("WrongConstant", "SetJavaScriptEnabled")
    override fun initPage() {
        // Tapping the error view retries the same request.
        emptylayout.setErrorClickListener(View.OnClickListener { fetchData() })
        adviceId = requireArguments().getString("adviceId", "0")
        adviceType = requireArguments().getString("adviceType", "1")
        initRichText()
        fetchData()
    }

    override fun dataObserver() {
        //获取详情
        registerObserver(NoticeDtailBean::class.java).observe(this, {
            emptylayout.showView()
            val intent = Intent()
            // RESULT_OK is set on every successful load, for either content type, with an empty
            // intent.
            thisActivity.setResult(Activity.RESULT_OK, intent)
            // contentType 2 loads contentLink as a page and hides the native title and time. Any
            // other value renders adviceContent inside the HTML wrapper.
            if (it.contentType == 2) {
                tv_msg_title.visibility = View.GONE
                tv_time.visibility = View.GONE
                web_content.loadUrl(it.contentLink)
            } else {
                tv_msg_title.text = it.adviceTitle
                tv_time.text = it.adviceTime
                web_content.loadDataWithBaseURL(
                    null,
                    getHtmlData(it.adviceContent),
                    "text/html",
                    "utf-8",
                    null
                )
            }
        })
    }

    override fun onDestroyView() {
        // The safe call covers the view already being gone.
        web_content?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        super.onDestroyView()
    }

}
