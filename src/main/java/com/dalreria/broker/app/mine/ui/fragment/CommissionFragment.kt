/*
 * Hosts two commission pages in a non-swiping pager, switched by a radio group whose buttons carry
 * a page number in their tag. currentStatus holds that 1-based number, and getCurrentFragment
 * turns it into the pager index. A header icon opens a filter screen for a result. Either a
 * returned filter or a success flag triggers reFresh, which resets the visible page at once and
 * flags the other page for a later reset.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.FragmentUtil
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.TablayoutViewPagerAdapter
import com.dalreria.broker.app.widget.NoScrollViewPager
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorClick

import org.wcy.android.view.HeaderLayout

@Route(path = "/mine/CommissionFragment")
class CommissionFragment : BaseFragment<BaseViewModel<*>>() {
    var filtrateInfo = CusterParam()

    private var checkBtn: RadioButton? = null
    private val mFragments = ArrayList<BaseFragment<*>>()
    private var currentStatus = 1

    /**
     * Has an empty body and is called only when pager index 1 becomes current.
     */
    @BehaviorClick(code = "jjy-0124")
    private fun chekTwoBehavior() {
    }

    private fun getCurrentFragment() {
        // For example, currentStatus 2 sets currentItem 1, which passes the check below and calls
        // chekTwoBehavior.
        requireView().findViewById<NoScrollViewPager>(R.id.viewpager).currentItem = currentStatus - 1
        if (requireView().findViewById<NoScrollViewPager>(R.id.viewpager).currentItem == 1) {
            chekTwoBehavior()
        }
    }

    //刷新
    private fun reFresh() {
        for (baseFragment in mFragments) {
            // userVisibleHint follows the current page because the adapter uses
            // BEHAVIOR_SET_USER_VISIBLE_HINT. A page that is hidden or not added is only marked
            // with shouldReset and is not reset now.
            if (baseFragment.userVisibleHint && baseFragment.isAdded) {
                baseFragment.reset()
            } else {
                baseFragment.shouldReset = true
            }
        }
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<HeaderLayout>(R.id.headerlayout).setmMenuOneIcon(R.mipmap.filter_black, View.OnClickListener {
            //筛选
            filtrateInfo.filterType = 5
            // Sets filterType 5 on the shared filtrateInfo before handing it to the filter screen.
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
        })
        mFragments.add(MyCommissionFragment())
        mFragments.add(MyCommissionSecondFragment())

        val adapter =
            TablayoutViewPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT, mFragments)
        requireView().findViewById<NoScrollViewPager>(R.id.viewpager).setAdapter(adapter)
        getCurrentFragment()
        requireView().findViewById<RadioGroup>(R.id.rg_selectTop).setOnCheckedChangeListener { group, checkId ->
            if (checkBtn != null) {
                checkBtn!!.typeface = Typeface.DEFAULT
            }
            findViewById<RadioButton?>(checkId)?.typeface = Typeface.DEFAULT_BOLD
            checkBtn = requireView().findViewById<RadioGroup?>(R.id.rg_selectTop)?.findViewById(checkId)
            // Each button's tag must be an integer string, or toInt throws. For example, tag "2"
            // gives currentStatus 2 and pager index 1.
            currentStatus = checkBtn?.tag.toString().toInt()
            getCurrentFragment()
        }
    }

    override fun getTitleId(): Any? {
        return R.id.rlayout_title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 2304 returns a CusterParam under filterKey that replaces filtrateInfo.
            // Request 1001 refreshes only when isSuccess is 1, so a missing intent or extra counts
            // as 0 and nothing reloads.
            if (requestCode == 1001 ||
                requestCode == 2304
            ) {
                if (requestCode == 2304) {//条件筛选
                    filtrateInfo = data!!.getSerializableExtra("filterKey") as CusterParam
                    reFresh()
                } else {
                    if ((data?.getIntExtra("isSuccess", 0) ?: 0) == 1) {
                        reFresh()
                    }
                }

            }
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_commission
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
