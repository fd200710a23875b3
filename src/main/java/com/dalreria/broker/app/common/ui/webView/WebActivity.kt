package com.dalreria.broker.app.common.ui.webView

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.broker.app.common.R
import com.dalreria.broker.app.common.interfaces.AttributeInterface
import org.wcy.android.ui.BaseActivity

/**
 * The web container that WebViewLoad.load opens (route /tbsWebview/web_activity): one WebXFragment
 * showing the page of the extra "url". Back goes to the page's history first.
 */
@Route(path = AttributeInterface.webPath)
class WebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wcy_activity_common)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.wcy_container, WebXFragment.getInstance(intent.getStringExtra("url") ?: ""))
                .commit()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.wcy_container) as? WebXFragment
        if (fragment != null && fragment.onBackPressedSupport()) {
            return
        }
        super.onBackPressed()
    }
}
