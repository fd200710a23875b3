/*
 * Shows four child pages under a tab strip and a pager, and opens on the tab index passed in its
 * arguments. initData builds the tab entries and child fragments in the same order, binds both to
 * the views, and then makes tab selection drive the pager. Empty helper methods record tab visits
 * through the BehaviorClick aspect. A draggable floating button opens a guide page, and the
 * companion opens this fragment with a chosen starting tab.
 */
package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import android.os.Bundle
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.TabEntity
import com.dalreria.broker.app.widget.FloatDragView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.utils.WebViewLoad
import com.dalreria.salesTools.app.adapter.ViewPagerFragmentStateAdapter
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import kotlinx.android.synthetic.main.mine_fragment_hot_get_customer.*
import org.wcy.android.utils.ForPxTp

@Route(path = "/mine/HotGetCustomerFragment")
class HotGetCustomerFragment : BaseFragment<BaseViewModel<*>>() {


    /**
     * Tabs and pages are matched by index, so this order must match the order in which fragments
     * are added to mFragments.
     */
    var mTitles: Array<String> = arrayOf("发名片", "朋友圈素材", "热门好文", "推楼盘")
    var mFragments: ArrayList<BaseFragment<*>> = arrayListOf()
    var mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Starting tab, read from the "mCurrentIndex" argument that startActivityToFragment writes; it
     * stays 0 when no arguments were given.
     */
    var mCurrentIndex = 0
    var dragView: ImageView? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_hot_get_customer
    }

    override fun initData() {
        super.initData()
        initDragView()
        if (arguments != null) {
            mCurrentIndex = getInt("mCurrentIndex", 0)
        }
        mFragments.clear()
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], R.mipmap.transparent_bg, R.mipmap.transparent_bg))
        }
        mFragments.add(CardSendFragment())
        mFragments.add(MaterialFriendsFragment())
        mFragments.add(GoodsArticleFragment())
        mFragments.add(PushBulidingFragment())
        mTabLayout.setTabData(mTabEntities)
        mViewPager.adapter = ViewPagerFragmentStateAdapter(this, mFragments)
        // Swiping is off, so the page changes only through tab selection or the initial index set
        // below.
        mViewPager.isUserInputEnabled = false
        // The tab strip and the pager get the same index so they start in sync; for example, an
        // index of 2 opens the third page with the third tab highlighted.
        mTabLayout.currentTab = mCurrentIndex
        mViewPager.currentItem = mCurrentIndex
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mViewPager.currentItem = position
                // Only tabs 0 to 2 fire a tracked call, while tab 3 just switches the page.
                when (position) {
                    0 -> {
                        cardSend()
                    }
                    1 -> {
                        materialFriends()
                    }
                    2 -> {
                        goodsArticle()
                    }
                }
            }

            override fun onTabReselect(position: Int) {

            }

        })
        // The first tab's event is recorded once at setup, whatever mCurrentIndex is.
        cardSend()
    }

    fun initDragView() {
        // The button's arguments are 60dp converted to pixels and a third of the screen height,
        // and tapping it runs toGetGuestsGuide.
        dragView = FloatDragView.addFloatDragView(thisActivity, myRlayout, R.mipmap.mine_get_customer_guide, true, ForPxTp.dp2px(thisContext, 60f), ForPxTp.getScreenHeight(thisContext) / 3) { toGetGuestsGuide() }
    }


    // Empty on purpose: the call is only recorded by the BehaviorClick aspect.
    @BehaviorClick(code = "jjy-0276")
    private fun cardSend() {

    }

    @BehaviorClick(code = "jjy-0283")
    private fun goodsArticle() {

    }

    @BehaviorClick(code = "jjy-0281")
    private fun materialFriends() {

    }

    @BehaviorClick(code = "jjy-0171")
    fun toGetGuestsGuide() {
        // When the settings hold no guide URL, nothing is loaded.
        UserManager.getInstance().settingInfo.getGuestsGuide?.let {
            WebViewLoad.load(it)
        }
    }

    override fun setTitle(): String {
        return "获客神器"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The index becomes the starting page, so valid values are 0 to 3.
         */
        fun startActivityToFragment(index: Int, fragment: BaseFragment<*>) {
            val bundle = Bundle()
            bundle.putInt("mCurrentIndex", index)
            fragment.startActivityToFragment(HotGetCustomerFragment::class.java, bundle)
        }
    }
}
