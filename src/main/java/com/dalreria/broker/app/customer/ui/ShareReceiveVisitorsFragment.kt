/*
 * Shows a two-tab screen whose tab bar drives a ViewPager holding a house-poster fragment and an
 * electronic-card fragment, then loads MineBean data through the view model. initData builds the
 * tabs and pages, wires listeners, and starts the first fetch. A successful result is stored as
 * MineBean's shared instance and reveals the content. A failure shows an error view whose retry
 * repeats the fetch.
 */
package com.dalreria.broker.app.customer.ui

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.mvvm.eneitys.MineBean
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.TablayoutViewPagerAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.TabEntity
import com.dalreria.broker.app.customer.mvvm.model.MineViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import kotlinx.android.synthetic.main.customer_fragment_share_receive_visitors.*

class ShareReceiveVisitorsFragment : BaseFragment<MineViewModel>() {
    // Tab order follows this array, and index 1 must stay the electronic card, because onTabSelect
    // tests pos == 1 and ElectronicCardFragment is added second.
    val mTitles = arrayOf("楼盘海报", "电子名片")
    var pos = 0
    var mTabEntities = ArrayList<CustomTabEntity>()
    val mFragments: ArrayList<BaseFragment<*>> = ArrayList()

    private fun fetchMineData() {
        // Loading stays visible until dataObserver calls showView or showError replaces it.
        mEmptyLayout.showLoading()
        mViewModel.getMineData()
    }

    private fun initListener() {
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                pos = position
                mViewPager.currentItem = position
                // Selecting tab 1 (the electronic card) calls checkElectronicCard; tab 0 only
                // moves the pager.
                if (pos == 1) {
                    checkElectronicCard()
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
        back.setOnClickListener { finishFramager() }
    }

    override fun getTitleId(): Int {
        return R.id.rlShareHeader
    }

    override fun initData() {
        for (title in mTitles) {
            mTabEntities.add(
                TabEntity(
                    title,
                    R.mipmap.transparent_bg,
                    R.mipmap.transparent_bg
                )
            )
        }
        mTabLayout.setTabData(mTabEntities)
        val mAdapter =
            TablayoutViewPagerAdapter(childFragmentManager, 1, mFragments)
        // Fragments are added after the adapter is built but before it is attached to mViewPager.
        mFragments.add(HousePosterFragment())
        mFragments.add(ElectronicCardFragment())
        mViewPager.adapter = mAdapter
        initListener()
        mTabLayout.currentTab = 0
        mViewPager.currentItem = 0
        // The retry listener is set before the first fetch, so a failed initial load can be
        // retried.
        mEmptyLayout.setErrorClickListener { fetchMineData() }
        fetchMineData()
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(MineBean::class.java).observe(this) { mineBean ->
            mEmptyLayout.showView()
            MineBean.setInstance(mineBean)
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.customer_fragment_share_receive_visitors
    }

    // The state code is ignored; only the message is shown.
    override fun showError(state: Int, msg: String) {
        mEmptyLayout.showError(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Body is empty; the click is recorded by the BehaviorClick aspect.
    @BehaviorClick(code = "jjy-0094")
    private fun checkElectronicCard() {
    }
}
