/*
 * Hosts three customer tabs, each backed by a child fragment: visitors at index 0, recommend
 * records at 1 and all customers at 2. initView builds mFragments, and showTab(-1) loads them all,
 * so this must run before any tab switch. Each tab change pairs showTab, which shows one child and
 * hides currentTab's child, with switchFragment, which moves the underline image and the bold
 * text. A floating drag image is shown on the visitors and customers tabs and hidden on the
 * recommend tab.
 */
package com.dalreria.broker.app.customer.ui

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.widget.FloatDragView
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.lib.aop.SingleClick

import kotlinx.android.synthetic.main.customer_fragment_home.*

import org.wcy.android.utils.ForPxTp

/**
 * 客户
 */
@Route(path = "/customer/customer_fragment")
class CustomerFragment : BaseFragment<BaseViewModel<*>>() {
    /**
     * List order defines the tab indices used by onClick, showTab and switchFragment.
     */
    private val mFragments = ArrayList<BaseFragment<*>>()
    /**
     * Index of the visible child; showTab hides mFragments[currentTab] before updating it.
     */
    private var currentTab: Int = 0
    /**
     * Created once in initView; onClick and the skinCustomer event toggle its visibility per tab.
     */
    var dragView: ImageView? = null

    @SingleClick
    override fun onClick(v: View?) {
        when (v?.id) {
            // The customers tab is index 2, the last entry of mFragments.
            R.id.rel_customer -> {
                switchFragment(2)
                showTab(2)
                dragView?.visibility = View.VISIBLE
            }
            R.id.rel_recommend -> {
                switchFragment(1)
                showTab(1)
                dragView?.visibility = View.GONE
            }
            R.id.rel_visitors -> {
                showTab(0)
                switchFragment(0)
                dragView?.visibility = View.VISIBLE
            }
        }
    }

    override fun initView() {
        // Clearing first keeps exactly three entries if initView runs again.
        mFragments.clear()
        mFragments.add(MyVisitorsFragment.newInstance())
        mFragments.add(RecommendRecordFragment.newInstance())
        mFragments.add(AllCustomerFragment.newInstance())
        // The "skinCustomer" event returns to the visitors tab and shows the drag image again.
        LiveEventBus.get("skinCustomer", String::class.java).observe(this) {
            showTab(0)
            switchFragment(0)
            dragView?.visibility = View.VISIBLE
        }
        // A negative index loads every child with index 0 visible, which sets the starting state
        // for later switches.
        showTab(-1)
        setOnClickListener(*intArrayOf(R.id.rel_customer, R.id.rel_recommend, R.id.rel_visitors))
        // The null check stops a second floating view from being added when the field already
        // holds one.
        if (dragView == null) {
            initDragView()
        }
    }

    fun initDragView(){
        // The drag image is placed using 60dp and one third of the screen height. Clicking it
        // opens the fragment at the "/mine/HotGetCustomerFragment" route.
        dragView = FloatDragView.addFloatDragView(
            getThisActivity(),
            rlayout,
            R.mipmap.customer_hot_get_custom,
            true,
            ForPxTp.dp2px(getThisContext(), 60f),
            ForPxTp.getScreenHeight(getThisContext()) / 3
        ) { v ->
            startActivityToFragment(RouteNavigation.navigates("/mine/HotGetCustomerFragment").javaClass,null)
        }
    }

    override fun onResume() {
        super.onResume()
        updateStatusBar()
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.customer_fragment_home

    /**切换到当前item*/
    fun showTab(idx: Int) {
        // Example: from tab 0, showTab(2) shows mFragments[2], hides mFragments[0] and sets
        // currentTab to 2.
        if (idx < 0) {
            loadMultipleRootFragment(R.id.frame_new_customer, 0, mFragments)
            currentTab = 0
        } else {
            showHideFragment(mFragments[idx], mFragments[currentTab])
            currentTab = idx
        }
    }

    /**
     * 1 selects recommend and 2 selects customers; any other value, including 0, selects visitors.
     */
    fun switchFragment(currentStatus: Int) {
        if (currentStatus == 1) {
            img_customer.visibility = View.INVISIBLE
            img_recommend.visibility = View.VISIBLE
            img_visitors.visibility = View.INVISIBLE

            tv_customer.typeface = Typeface.DEFAULT
            tv_recommend.typeface = Typeface.DEFAULT_BOLD
            tv_visitors.typeface = Typeface.DEFAULT
        } else if (currentStatus == 2) {
            img_customer.visibility = View.VISIBLE
            img_recommend.visibility = View.INVISIBLE
            img_visitors.visibility = View.INVISIBLE
            tv_customer.typeface = Typeface.DEFAULT_BOLD
            tv_recommend.typeface = Typeface.DEFAULT
            tv_visitors.typeface = Typeface.DEFAULT
        } else {
            img_customer.visibility = View.INVISIBLE
            img_recommend.visibility = View.INVISIBLE
            img_visitors.visibility = View.VISIBLE
            tv_customer.typeface = Typeface.DEFAULT
            tv_recommend.typeface = Typeface.DEFAULT
            tv_visitors.typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun getTitleId(): Int {
        return R.id.layout_customer
    }

    /**
     * Returning false requests light status-bar icons.
     */
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
