package com.dalreria.broker.app.common.ui

import android.Manifest
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.dalreria.broker.app.base.interfaces.AttributeInterface
import com.dalreria.broker.app.base.interfaces.OnImCallbackListener
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.route.RoutePath
import com.dalreria.broker.app.base.services.ImService
import com.dalreria.broker.app.base.ui.BaseActivity
import com.dalreria.broker.app.common.R
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.mine.mvvm.eneitys.TabEntity
import com.dalreria.comm.library.live.BaseViewModel
import com.flyco.tablayout.CommonTabLayout
import com.hjq.permissions.XXPermissions
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus

import org.wcy.android.utils.PreferenceUtils
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

/**
 * The main screen: one tab per module page, each found through its route. A route whose module is
 * not there leaves its tab empty. MAIN_FRAGMENT switches tabs; the unread events badge them. The
 * user is located once as it opens (when the permission is held), for Home's city.
 */
class MainActivity : BaseActivity<BaseViewModel<*>>() {

    private val mTitles = arrayOf("首页", "客户", "消息", "我的")
    private val mPaths = arrayOf(RoutePath.HOMEPAHT, RoutePath.CUSTOMERPAHT, RoutePath.MESSAGEPAHT, RoutePath.MINERPAHT)
    private val mIcons = intArrayOf(R.mipmap.common_tab_home, R.mipmap.common_tab_customer, R.mipmap.common_tab_message, R.mipmap.common_tab_mine)
    private val mSelectIcons = intArrayOf(R.mipmap.common_tab_home_sel, R.mipmap.common_tab_customer_sel, R.mipmap.common_tab_message_sel, R.mipmap.common_tab_mine_sel)
    private val mFragments = arrayOfNulls<Fragment>(mPaths.size)
    private var mCurrent = -1
    private var imUnread = 0
    private var serverUnread = 0

    override fun getLayoutId(): Int {
        return R.layout.common_activity_main
    }

    override fun initViews() {
        val tabs = ArrayList<CustomTabEntity>()
        for (i in mTitles.indices) {
            tabs.add(TabEntity(mTitles[i], mSelectIcons[i], mIcons[i]))
        }
        val tabLayout = findViewById<CommonTabLayout>(R.id.mainTabLayout)
        tabLayout.setTabData(tabs)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                showTab(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        showTab(0)
        // Home (the first tab) takes its city from the first fix ("location" event, which 1). Held
        // permission only: it is asked where the user locates (city picker, reports), not here.
        if (XXPermissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) LocationUtil.start()
        loginIm()
    }

    /** A link opened while the main screen runs closes the splash and brings this screen back. */
    override fun onResume() {
        super.onResume()
        openSharedLink()
    }

    /**
     * IM: the user logs in with the signature the server gave at login; IM's unread count badges
     * the message tab, again on each new message. A push notification's chat opens once.
     */
    private fun loginIm() {
        val im = RouteNavigation.navigatesService<ImService>(ImService::class.java) ?: return
        val unread = object : OnImCallbackListener<Long> {
            override fun onCallBack(data: Long) {
                imUnread = data.toInt()
                showUnread()
            }
        }
        im.recvNewMessage(object : OnImCallbackListener<String> {
            override fun onCallBack(data: String) {
                im.getTotalUnreadMessageCount(unread)
            }
        })
        im.loginIm(object : OnImCallbackListener<Boolean> {
            override fun onCallBack(data: Boolean) {
                if (data) im.getTotalUnreadMessageCount(unread)
            }
        })
        im.handleOfflinePush(this)
    }

    /**
     * The link that opened the app, which SplashActivity keeps as "shareValue" = "type,value" until
     * a user is in; read once, each time the main screen comes to the front. Type 0 is an activity (value: its processActivityId), the first of
     * the share targets AttributeInterface.MAIN_FRAGMENT lists. A link without a value opens nothing.
     */
    private fun openSharedLink() {
        val shared = PreferenceUtils.getValue("shareValue", "")
        if (RxDataTool.isNullString(shared)) return
        PreferenceUtils.setValue("shareValue", "")
        val type = shared.substringBefore(",")
        val value = shared.substringAfter(",", "")
        if (RxDataTool.isNullString(value) || value == "null") return
        when (type) {
            "0" -> {
                // A route whose module is not there opens nothing.
                val page = ARouter.getInstance().build(RoutePath.Home.ActDetailNewFragment).navigation() ?: return
                val bundle = Bundle()
                bundle.putString("processActivityId", value)
                RxFragmentUtil.startFragment(this, page.javaClass, bundle)
            }
        }
    }

    override fun dataObserver() {
        LiveEventBus.get(AttributeInterface.MAIN_FRAGMENT, Int::class.java).observe(this) {
            findViewById<CommonTabLayout>(R.id.mainTabLayout).currentTab = it
            showTab(it)
        }
        // 访客消息 in the message centre: the Customer tab, whose own observer shows its visitors.
        LiveEventBus.get(AttributeInterface.skinCustomer, String::class.java).observe(this) {
            findViewById<CommonTabLayout>(R.id.mainTabLayout).currentTab = 1
            showTab(1)
        }
        LiveEventBus.get(AttributeInterface.UNREAD_MESSAGE_COUNT, Int::class.java).observe(this) {
            serverUnread = it
            showUnread()
        }
        LiveEventBus.get(AttributeInterface.UNREAD_NEW_MINE, Boolean::class.java).observe(this) {
            val tabLayout = findViewById<CommonTabLayout>(R.id.mainTabLayout)
            if (it) tabLayout.showDot(3) else tabLayout.hideMsg(3)
        }
    }

    /** The message tab's badge: IM's unread messages plus the server's unread notices. */
    private fun showUnread() {
        val tabLayout = findViewById<CommonTabLayout>(R.id.mainTabLayout)
        val count = imUnread + serverUnread
        if (count > 0) tabLayout.showMsg(2, count) else tabLayout.hideMsg(2)
    }

    private fun showTab(position: Int) {
        if (position == mCurrent) return
        if (mFragments[position] == null) {
            mFragments[position] = ARouter.getInstance().build(mPaths[position]).navigation() as? Fragment
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (mCurrent >= 0) mFragments[mCurrent]?.let { transaction.hide(it) }
        mFragments[position]?.let {
            if (it.isAdded) transaction.show(it) else transaction.add(R.id.mainContainer, it, mPaths[position])
        }
        transaction.commitAllowingStateLoss()
        mCurrent = position
    }
}
