/*
 * Hosts a tabbed screen of user lists, either for the signed-in user or for another user. initData
 * reads userId, userName and the starting index from the arguments. It sets the header title,
 * builds the pager pages, and then wires the tab bar, so pages and tabs share the same starting
 * index. An empty userId, or one equal to the signed-in user's id, gives three tabs and three
 * pages; any other id gives two, and the same test decides the title.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.TabEntity
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.adapter.ViewPagerFragmentStateAdapter

class FriendFragment : BaseFragment<BaseViewModel<*>>() {
    /**
     * Pages in tab order. Page i must match tab i in the tab bar, so the third page and the third
     * tab are added under the same condition.
     */
    val mFragments: MutableList<BaseFragment<*>> = ArrayList()
    /**
     * Starting index from the "mCurrentItem" argument, default 0. It should stay below the tab
     * count, which is 3 for own lists and 2 for another user's.
     */
    var mCurrentItem: Int = 0
    var userId: String = ""
    var userName: String = ""

    private fun initCommonTabLayout() {
        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, UserManager.getInstance().getUserInfo().id.toString())) {
            requireView().findViewById<CommonTabLayout>(R.id.friendCTL)
                .setTabData(TabEntity.getListForStr(arrayListOf("粉丝", "关注", "好友")))
        } else {
            requireView().findViewById<CommonTabLayout>(R.id.friendCTL)
                .setTabData(TabEntity.getListForStr(arrayListOf("粉丝", "关注")))
        }
        requireView().findViewById<CommonTabLayout>(R.id.friendCTL).setOnTabSelectListener(
            object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    requireView().findViewById<ViewPager2>(R.id.friendVp).setCurrentItem(position)
                    setTitleStr(position)
                }

                override fun onTabReselect(position: Int) {
                }
            }
        )
        requireView().findViewById<CommonTabLayout>(R.id.friendCTL).setCurrentTab(mCurrentItem)
    }

    private fun initViewPager() {
        // Each page gets the viewed userId plus its list type, 1, 2 or 3, in the same order as the
        // tab labels.
        mFragments.add(FriendListFragment.getInstance(userId, 1))
        mFragments.add(FriendListFragment.getInstance(userId, 2))
        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, UserManager.getInstance().getUserInfo().id.toString())) {
            mFragments.add(FriendListFragment.getInstance(userId, 3))
        }

        requireView().findViewById<ViewPager2>(R.id.friendVp).adapter =
            ViewPagerFragmentStateAdapter(this, mFragments)
        // Swiping is turned off, so the pager only moves through onTabSelect, which keeps the tab,
        // page and title in step.
        requireView().findViewById<ViewPager2>(R.id.friendVp).isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.friendVp).currentItem = mCurrentItem
    }

    private fun setTitleStr(position: Int){
        // For another user's lists the title is their name on every tab. Only own lists get a
        // title per tab, and a position outside 0 to 2 leaves the title unchanged.
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, UserManager.getInstance().getUserInfo().id.toString())) {
            getHeaderLayout()?.setTitleText(userName)
            return
        }

        when (position) {
            0 -> {
                getHeaderLayout()?.setTitleText("我的粉丝")
            }
            1 -> {
                getHeaderLayout()?.setTitleText("我的关注")
            }
            2 -> {
                getHeaderLayout()?.setTitleText("我的好友")
            }
        }
    }

    override fun initData() {
        super.initData()
        userId = getAString("userId") ?: ""
        userName = getAString("userName") ?: ""
        arguments?.let {
            mCurrentItem = it.getInt("mCurrentItem",0)
        }
        // The title is set before the tabs exist, so the first title comes from the argument index
        // rather than from a tab selection.
        setTitleStr(mCurrentItem)
        initViewPager()
        initCommonTabLayout()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_friend
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        /**
         * Opens the screen on the signed-in user's own lists, since no userId is put in the
         * bundle.
         */
        fun startActivityToFragment(index: Int, fragment: BaseFragment<*>) {
            val bundle = Bundle()
            bundle.putInt("mCurrentItem",index)
            fragment.startActivityToFragment(FriendFragment::class.java, bundle)
        }

        /**
         * Pass the other user's id and name here; passing the signed-in user's own id still yields
         * the three-tab own view.
         */
        fun startActivityToFragment(index: Int, fragment: BaseFragment<*>, userId: String,userName: String) {
            val bundle = Bundle()
            bundle.putInt("mCurrentItem",index)
            bundle.putString("userId",userId)
            bundle.putString("userName",userName)
            fragment.startActivityToFragment(FriendFragment::class.java, bundle)
        }
    }
}
