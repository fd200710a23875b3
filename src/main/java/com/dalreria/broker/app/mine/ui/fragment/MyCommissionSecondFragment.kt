/*
 * Shows commissions split into three statuses: three radio buttons sit over a pager holding three
 * detail fragments, created for statuses 1, 2 and 3. Picking a button reads its tag into
 * currentStatus, and getCurrentFragment then moves the pager and records the matching detail
 * fragment. The select-all box and the apply button act on that fragment. Tapping apply with
 * orders selected asks the view model for bank info, and the observer then opens either the bank
 * card page or the confirm page for request 1001. Results for request 1001 or 2304 call reset,
 * which reloads the visible children and flags the others.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.FragmentUtil
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.TablayoutViewPagerAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.BankInfoBean
import com.dalreria.broker.app.mine.util.SpannableStringUtil
import com.dalreria.broker.app.widget.NoScrollViewPager
import com.dalreria.broker.app.widget.SureCancelDialog
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.wcy.android.utils.RxDataTool

/**
 * 描述：我的佣金
 */
class MyCommissionSecondFragment : BaseFragment<MyCommissionSecondViewModel>() {
    private val mFragments = ArrayList<BaseFragment<*>>()
    /**
     * Status counts from 1: status n maps to pager index n-1 and to the fragment built with
     * newInstance(n). The default of 1 matches checkBtn starting on rb_dsq.
     */
    private var currentStatus = 1
    private var checkBtn: RadioButton? = null
    private var currentFragment: MyCommissionSecondDetailFragment? = null
    var filtrateInfo = CusterParam()
    override fun initViews() {
        super.initViews()
        isFirstLoad = false
        checkBtn = view!!.findViewById(R.id.rb_dsq)
        view!!.findViewById<RadioButton>(R.id.rb_dsq).text = SpannableStringUtil.changeTextForBtn(
            view!!.findViewById<RadioButton>(R.id.rb_dsq).text.toString())
        view!!.findViewById<RadioButton>(R.id.rb_dsh).text = SpannableStringUtil.changeTextForBtn(
            view!!.findViewById<RadioButton>(R.id.rb_dsh).text.toString())
        view!!.findViewById<RadioButton>(R.id.rb_djs).text = SpannableStringUtil.changeTextForBtn(
            view!!.findViewById<RadioButton>(R.id.rb_djs).text.toString())
        // Order matters: index i must hold the status i+1 fragment, because getCurrentFragment
        // looks it up as mFragments[currentStatus - 1].
        mFragments.add(MyCommissionSecondDetailFragment.newInstance(1))
        mFragments.add(MyCommissionSecondDetailFragment.newInstance(2))
        mFragments.add(MyCommissionSecondDetailFragment.newInstance(3))
        val adapter = TablayoutViewPagerAdapter(childFragmentManager, 0, mFragments)
        view!!.findViewById<NoScrollViewPager>(R.id.viewpager)
            .setAdapter(adapter)
        // Runs before any tap, so currentFragment already points at the status 1 fragment when the
        // box or button is first used.
        getCurrentFragment()
        view!!.findViewById<RadioGroup>(R.id.rg_select)
            .setOnCheckedChangeListener { _, checkedId ->
                checkBtn = view!!.findViewById<RadioGroup>(R.id.rg_select)
                    ?.findViewById(checkedId)
                // The tag must be a numeric string from 1 to 3. A missing tag becomes "null", and
                // toInt then throws.
                currentStatus = checkBtn?.tag.toString().toInt()
                getCurrentFragment()
                currentFragment?.setTotalText(currentStatus)
                // ll_bottom is shown only for status 1 with a non-empty list. If currentFragment
                // or its datas is null, size evaluates to null, which is not 0, so the bar also
                // shows.
                if (currentFragment?.datas?.size != 0 && currentStatus == 1) {
                    view!!.findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                        View.VISIBLE
                } else {
                    view!!.findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                        View.GONE
                }
            }
        view!!.findViewById<CheckBox>(R.id.checkeds)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (currentFragment != null) {
                    // Reads the box's state again instead of using isChecked; both give the same
                    // value inside this listener.
                    currentFragment?.setCheckAll(view!!.findViewById<CheckBox>(R.id.checkeds).isChecked)
                }
            }
        //点击申请结佣
        view!!.findViewById<TextView>(R.id.tv_sqjy)
            .setOnClickListener {
                // Nothing is requested while checkedIds is null or empty; only a toast is shown.
                if (RxDataTool.isNullString(currentFragment?.checkedIds)) {
                    toast("请选择要结佣的订单!")
                    return@setOnClickListener
                }
                // The answer comes back through the BankInfoBean observer registered in
                // dataObserver.
                viewModel.getBankAndRealName()
            }
    }

    override fun dataObserver() {
        registerObserver(BankInfoBean::class.java).observe(this, Observer {
            var bankInfo = it as BankInfoBean
            // With no bank card, a dialog is shown whose confirm button leads to the bank card
            // page. Otherwise the confirm page opens directly.
            if (RxDataTool.isNullString(bankInfo.bankCard)) {
                SureCancelDialog.get(context).setOnConfirmListener {
                    toBankCardFragment()
                }.show(R.mipmap.pop_fail, "温馨提示", "您当前还未添加银行卡，是否前往银行卡页面进行添加？", "取消", "前往", false)
            } else {
                toBankCardSureFragment()
            }
        })
    }

    /**
     * 跳转到银行卡页面
     */
    @BehaviorClick(code = "jjy-0128")
    private fun toBankCardFragment() {
        startActivityToFragment(BankCardFragment::class.java, null)
    }

    @BehaviorClick(code = "jjy-0129")
    private fun toBankCardSureFragment(): JSONObject? {
        val bundle = Bundle()
        val obj = JSONObject()
        // The returned JSON holds the same ids as the bundle, and the caller here ignores it.
        obj.put("commissionNums", currentFragment?.checkedIds)
        bundle.putString("commissionNums", currentFragment?.checkedIds)
        bundle.putInt("requestType", 1)
        // Request code 1001 is the code that onActivityResult checks for isSuccess.
        FragmentUtil.startNewFragmentForResult(thisFragment,
            BankCardSureFragment::class.java,
            bundle,
            1001)
        return obj
    }

    //以下空方法仅用于触发点击行为统计
    @BehaviorClick(code = "jjy-0132")
    private fun checkBehaviorOne() {
    }

    @BehaviorClick(code = "jjy-0130")
    private fun checkBehaviorTwo() {
    }

    @BehaviorClick(code = "jjy-0131")
    private fun checkBehaviorThree() {

    }

    //切换Fragment
    private fun getCurrentFragment() {
        // Example: status 2 moves the pager to index 1, which is read back below and calls
        // checkBehaviorTwo (jjy-0130).
        view!!.findViewById<NoScrollViewPager>(R.id.viewpager)
            .setCurrentItem(currentStatus - 1)
        currentFragment = mFragments[currentStatus - 1] as MyCommissionSecondDetailFragment?
        when (view!!.findViewById<NoScrollViewPager>(R.id.viewpager).currentItem) {
            0 -> checkBehaviorOne()
            1 -> checkBehaviorTwo()
            2 -> checkBehaviorThree()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_mycommission_second
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Code 2304 carries a CusterParam under "filterKey", and data!! throws if the intent
            // is null. Code 1001 resets only when isSuccess is 1; a missing extra defaults to 0,
            // so no reset happens.
            if (requestCode == 1001 || requestCode == 2304) {
                if (requestCode == 2304) {
                    filtrateInfo = data!!.getSerializableExtra("filterKey") as CusterParam
                    reset()
                } else {
                    if (data?.getIntExtra("isSuccess", 0) == 1) {
                        reset()
                    }
                }
            }
        }
    }

    override fun reset() {
        // The parent must be a CommissionFragment, or the cast throws. Its filter replaces the
        // local one, including a filter just read from a 2304 result.
        filtrateInfo = (parentFragment as CommissionFragment).filtrateInfo
        for (fragment in mFragments) {
            // Only added children visible to the user reload now. The rest are just flagged with
            // shouldReset.
            if (fragment.userVisibleHint && fragment.isAdded) {
                fragment.reset()
            } else {
                fragment.shouldReset = true
            }
        }
    }
}
