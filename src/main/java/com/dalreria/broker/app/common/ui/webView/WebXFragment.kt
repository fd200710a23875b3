/*
 * Shows a web page inside a fragment, taking the address from the arguments bundle that
 * getInstance fills under the "url" key. onViewCreated reads that address and passes it, with the
 * root view and the title TextView, to SuperWebX5.create. The resulting mSuperWebX5 is the state
 * the rest of the class relies on. Pause, resume, destroy, activity results and back presses are
 * all forwarded to it, so it must exist before goback runs.
 */
package com.dalreria.broker.app.common.ui.webView

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.prinolor.app.lib.web.R
import com.prinolor.app.lib.web.SuperWebX5
import com.prinolor.app.lib.web.ui.AndroidInterface
import org.wcy.android.ui.BaseFragment

class WebXFragment : BaseFragment() {
    companion object {
        private const val URL = "url"
        /**
         * The same URL key is read back in onViewCreated, so both places must keep using the
         * constant.
         */
        fun getInstance(url: String): WebXFragment {
            val mileageRuleFragment = WebXFragment()
            val b = Bundle()
            b.putString(URL, url)
            mileageRuleFragment.arguments = b
            return mileageRuleFragment
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_webx

    //关闭按钮
    var btn_close: ImageView? = null

    var title_tv: TextView? = null
    var mSuperWebX5: SuperWebX5? = null

    /**
     * The title_layout view is handed to ImmersionBar as the title bar, and dark status-bar text
     * is requested; getTitleId returns the same view id.
     */
    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
            .titleBar(R.id.title_layout)
            .statusBarDarkFont(true, 0.2f)
        mImmersionBar!!.init()
    }

    override fun getTitleId(): Any? {
        return R.id.title_layout
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded after super, so file-chooser results reach the web page; the
        // safe call skips this if the web view was never created.
        mSuperWebX5?.uploadFileResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btn_close = view.findViewById(R.id.btn_close)
        title_tv = view.findViewById(R.id.title_tv)

        // Closing finishes the host activity when there is one, and always reports RESULT_OK with
        // no data.
        btn_close!!.setOnClickListener {
            if (activity != null) {
                activity?.finish()
            }
            setFragmentResult(Activity.RESULT_OK, null)
        }

        initImmersionBar()
        mSuperWebX5 = SuperWebX5.create(
            this,
            view,
            title_tv,
            arguments?.getString(URL)
        )
        //设置页面跟java交互的类
        if (AndroidInterface.getAndroidObj() != null) {
            // The object is registered under the name "android" so page scripts can call it; this
            // step is skipped when getAndroidObj() returns null.
            mSuperWebX5?.jsInterfaceHolder?.addJavaObject("android", AndroidInterface.getAndroidObj())
        }

    }

    /**
     * Always returns true, consuming the back press; goback decides whether the page or the
     * fragment handles it.
     */
    override fun onBackPressedSupport(): Boolean {
        goback()
        return true
    }

    private fun goback() {
        // Only when back() returns false is the cache cleared, the fragment finished and RESULT_OK
        // reported; the !! requires onViewCreated to have run first.
        if (!mSuperWebX5!!.back()) {
            mSuperWebX5!!.clearWebCache()
            finishFramager()
            setFragmentResult(Activity.RESULT_OK, null)
        }
    }

    /**
     * The web view is destroyed before the fragment's own teardown.
     */
    override fun onDestroy() {
        if (mSuperWebX5 != null) {
            mSuperWebX5?.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // The web view is paused before super.onPause and resumed before super.onResume.
        mSuperWebX5?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mSuperWebX5?.webLifeCycle?.onResume()
        super.onResume()
    }

}
