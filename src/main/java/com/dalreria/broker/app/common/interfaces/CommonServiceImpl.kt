package com.dalreria.broker.app.common.interfaces

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.broker.app.R
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.CommonService
import com.dalreria.broker.app.base.services.ImService
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.base.utils.FragmentUtil
import com.dalreria.broker.app.common.ui.LoginActivity

import org.wcy.android.utils.RxActivityTool
import org.wcy.android.utils.RxFragmentUtil
import org.wcy.android.utils.RxTool

/**
 * The common module's services for other modules (reached with
 * RouteNavigation.navigatesService(CommonService::class.java)).
 * logOut: forgets the user and token, logs out of IM, closes every page and opens the login page.
 * filterNewFragment: opens the filter page (/filter/FilterNewFragment) with filterInfo under
 * "filterKey" for the page on top; its result (the chosen CusterParam under "filterKey") comes
 * back to that page's fragment (or its activity) under requestCode.
 */
@Route(path = "/common/common_service")
class CommonServiceImpl : CommonService {
    var mContext: Context? = null
    override fun init(context: Context?) {
        mContext = context
    }

    override fun logOut() {
        UserManager.getInstance().logout()
        RouteNavigation.navigatesService(ImService::class.java)?.logOutIm()
        RxActivityTool.finishAllActivity()
        val context = mContext ?: RxTool.getContext()
        val intent = Intent(context, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    override fun filterNewFragment(requestCode: Int, filterInfo: CusterParam) {
        val activity = RxActivityTool.currentActivity() ?: return
        val filterClass = (RouteNavigation.navigates("/filter/FilterNewFragment") ?: return).javaClass
        val bundle = Bundle()
        bundle.putSerializable("filterKey", filterInfo)
        val fragment = topFragment(activity)
        if (fragment != null) {
            FragmentUtil.startNewFragmentForResult(fragment, filterClass, bundle, requestCode)
        } else {
            activity.startActivityForResult(RxFragmentUtil.getIntent(activity, filterClass, bundle), requestCode)
        }
    }

    /** The page's fragment: the one CommonActivity hosts, else the activity's last visible one. */
    private fun topFragment(activity: android.app.Activity): Fragment? {
        if (activity !is FragmentActivity) return null
        val manager = activity.supportFragmentManager
        return manager.findFragmentById(R.id.wcy_container) ?: manager.fragments.lastOrNull { it.isVisible }
    }
}
