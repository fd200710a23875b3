/*
 * Shows a two-page collection screen in which a tab strip drives a ViewPager2 holding a
 * WorkListFragment and a ProjectFragment. initViews builds the pager before the tabs. The selected
 * tab index is also the index into mFragments, so list refresh and load-more calls are forwarded
 * to the page that is shown.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.interfaces.MineHomeRefreshImpl
import com.dalreria.broker.app.mine.mvvm.eneitys.TabEntity
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.adapter.ViewPagerFragmentStateAdapter

/**
 * 收藏
 */
class CollectFragment : BaseFragment<BaseViewModel<*>>(), MineHomeRefreshImpl {
    /**
     * Pages are kept in tab order. Index i must match tab i, because refresh forwarding looks up
     * the page by the current tab index.
     */
    private val mFragments: MutableList<BaseFragment<*>> = ArrayList()

    /***
     * TabLayout
     */
    private fun initCommonTabLayout() {
        requireView().findViewById<CommonTabLayout>(R.id.collectCTL).setTabData(
                TabEntity.getListForStr(
                arrayListOf(
                    "视频",
                    "项目"
                )
            ))
        // Centers each title and gives tab 0 the highlighted drawable and the others the plain
        // one, matching the pager's first page.
        for (i in 0 until requireView().findViewById<CommonTabLayout>(R.id.collectCTL).tabCount) {
            requireView().findViewById<CommonTabLayout>(R.id.collectCTL).getTitleView(i).gravity = Gravity.CENTER
            requireView().findViewById<CommonTabLayout>(R.id.collectCTL).getTitleView(i).background = ResourcesCompat.getDrawable(resources, if (i == 0)R.drawable.mine_solid_8_ff9600 else R.drawable.mine_solid_f8f8f8, null)

        }

        requireView().findViewById<CommonTabLayout>(R.id.collectCTL).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Repaints every tab so that only the selected one has the highlighted drawable,
                // then moves the pager. For example, choosing tab 1 highlights it, clears tab 0
                // and shows ProjectFragment.
                for (i in 0 until requireView().findViewById<CommonTabLayout>(R.id.collectCTL).tabCount) {
                    requireView().findViewById<CommonTabLayout>(R.id.collectCTL).getTitleView(i).background = ResourcesCompat.getDrawable(resources, if (i == position)R.drawable.mine_solid_8_ff9600 else R.drawable.mine_solid_f8f8f8, null)
                }
                requireView().findViewById<ViewPager2>(R.id.collectVp).currentItem = position
            }
            override fun onTabReselect(position: Int) {

            }
        })
        requireView().findViewById<CommonTabLayout>(R.id.collectCTL).currentTab = 0
    }

    /***
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // WorkListFragment gets dataType 1 before both pages are handed to the adapter.
        mFragments.add(WorkListFragment())
        mFragments.add(ProjectFragment())
        (mFragments[0] as WorkListFragment).dataType = 1
        requireView().findViewById<ViewPager2>(R.id.collectVp).adapter = ViewPagerFragmentStateAdapter(this, mFragments)
        // Swiping is off, so pages change only through tab selection. An offscreenPageLimit of
        // mFragments.size (2) keeps both pages alive.
        requireView().findViewById<ViewPager2>(R.id.collectVp).isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.collectVp).currentItem = 0
        requireView().findViewById<ViewPager2>(R.id.collectVp).offscreenPageLimit = mFragments.size
    }

    /**
     * initViewPager must run first, because tab selection writes the pager's currentItem and
     * refresh forwarding reads mFragments.
     */
    override fun initViews() {
        super.initViews()
        initViewPager()
        initCommonTabLayout()
    }

    /**
     * Each page must implement MineHomeRefreshImpl or this cast throws. Only the page under the
     * selected tab receives the call.
     */
    override fun onListLodingMore() {
        (mFragments[requireView().findViewById<CommonTabLayout>(R.id.collectCTL).currentTab] as MineHomeRefreshImpl).onListLodingMore()
    }

    override fun onListRefresh() {
        (mFragments[requireView().findViewById<CommonTabLayout>(R.id.collectCTL).currentTab] as MineHomeRefreshImpl).onListRefresh()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_collect
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
