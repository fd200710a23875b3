/*
 * Shows a two-tab screen in which a tab bar controls a ViewPager2 that users cannot swipe and that
 * holds one child fragment per tab. initData builds the pager and its children first, then sets up
 * the tab bar, whose select listener restyles the tabs and moves the pager. mFragments is indexed
 * by tab position, so refresh and load-more calls go to whichever child matches the current tab.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.interfaces.MineHomeRefreshImpl
import com.dalreria.broker.app.mine.mvvm.eneitys.TabEntity
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.adapter.ViewPagerFragmentStateAdapter
import kotlinx.android.synthetic.main.mine_fragment_collect.*

/**
 * @Description : 看过我的
 */
class SeeFragment : BaseFragment<BaseViewModel<*>>(), MineHomeRefreshImpl {

    // The order must match the tab titles, because onListRefresh and onListLodingMore read this
    // list by the tab bar's current index.
    val mFragments: MutableList<BaseFragment<*>> = ArrayList()

    override fun setCreatedLayoutViewId(): Int = R.layout.mine_fragment_collect

    /**
     * 初始化顶部tablayout
     */
    private fun initCommonTabLayout() {
        collectCTL.setTabData(TabEntity.getListForStr(arrayListOf("看过我的", "浏览历史")))
        // Centers every title and gives only the first tab the highlighted background. The hint
        // view is hidden each time through the loop, so it ends up hidden.
        for (i in 0 until collectCTL.tabCount) {
            collectCTL.getTitleView(i)!!.gravity = Gravity.CENTER
            collectCTL.getTitleView(i).background = ResourcesCompat.getDrawable(
                resources,
                if (i == 0) R.drawable.mine_solid_8_ff9600 else R.drawable.mine_solid_f8f8f8,
                null
            )
            collectTv.visibility = View.GONE
        }

        collectCTL.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The hint text shows only on the second tab.
                collectTv.visibility = if (position == 1) View.VISIBLE else View.GONE
                for (i in 0 until collectCTL.tabCount) {
                    collectCTL.getTitleView(i)!!.background = ResourcesCompat.getDrawable(
                        resources,
                        if (i == position) R.drawable.mine_solid_8_ff9600 else R.drawable.mine_solid_f8f8f8,
                        null
                    )
                }
                // Swiping is off, so this is the only way the pager changes page.
                collectVp.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Starts on the first tab, which matches the pager's starting item.
        collectCTL.currentTab = 0
    }

    /**
     * 初始化viewpager
     */
    private fun initViewPager() {
        mFragments.add(SeeMineFragment())
        // The cast below depends on WorkListFragment being at index 1. It gets dataType 2 before
        // the adapter receives the list.
        mFragments.add(WorkListFragment())
        (mFragments[1] as WorkListFragment).dataType = 2
        collectVp.adapter = ViewPagerFragmentStateAdapter(this, mFragments)
        // Page changes come only from tab selection, so the tab index and the pager item stay in
        // step.
        collectVp.isUserInputEnabled = false
        collectVp.currentItem = 0
        // A limit equal to the page count keeps both children alive while the other tab is
        // showing.
        collectVp.offscreenPageLimit = mFragments.size
    }

    override fun initData() {
        super.initData()
        // The pager is ready before the tab bar's initial selection and listener are set.
        initViewPager()
        initCommonTabLayout()
    }

    override fun onListLodingMore() {
        // Throws ClassCastException if the child at this index does not implement
        // MineHomeRefreshImpl.
        val bean = mFragments[collectCTL.currentTab]
        (bean as MineHomeRefreshImpl).onListLodingMore()
    }

    override fun onListRefresh() {
        val bean = mFragments[collectCTL.currentTab]
        (bean as MineHomeRefreshImpl).onListRefresh()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * 展示提示
     */
    fun setMsg(string: String) {
        // Replaces the hint text and also removes any compound drawables around it.
        collectTv.text = string
        collectTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }
}
