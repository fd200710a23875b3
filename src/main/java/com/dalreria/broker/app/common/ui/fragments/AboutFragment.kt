/*
 * Shows the app version and two agreement links on an about page. initView fills the labels from
 * the app name, and tapping a link hands the matching companion-object URL to WebViewLoad. The
 * route path lets ARouter open this page.
 */
package com.dalreria.broker.app.common.ui.fragments

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.common.R
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.app.lib.aop.SingleClick
import kotlinx.android.synthetic.main.common_fragment_about_us.*
import org.wcy.android.utils.RxActivityTool

@Route(path = "/common/about_fragment")
class AboutFragment : BaseFragment<BaseViewModel<*>>() {

    override fun initView() {
        super.initView()
        tvAppinfo.text = "版本 V${RxActivityTool.getAppVersionName()}"
        tvAgreeMent.text = "《${getString(R.string.app_name)}用户协议》"
        tvAgreeMent1.text = "《${getString(R.string.app_name)}隐私协议》"
        tvAgreeMent?.setOnClickListener {
            loadWeb(agreement)
        }
        tvAgreeMent1?.setOnClickListener {
            loadWeb(privacy)
        }
    }

   @SingleClick
    fun loadWeb(url: String) {
        WebViewLoad.load(url)
    }

    override fun setTitle(): String {
        return "关于我们"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.common_fragment_about_us
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both URLs are built once, when the companion object is initialised, so later changes to http
     * do not reach them.
     */
    companion object {
        // 协议页面的基础地址
        var http = "https://broker-app.example"
        //用户协议
        val agreement = "$http/agreement/index.html"
        //隐私协议
        val privacy = "$http/agreement/privacyagreement.html"
    }
}
