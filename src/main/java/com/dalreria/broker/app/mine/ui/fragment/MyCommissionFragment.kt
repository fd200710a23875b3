/*
 * Hosts the "my commission" screen: three detail pages in a ViewPager, one per commission status 1
 * to 3, chosen through a radio group. The visible page is kept in currentFragment. The select-all
 * checkbox and the settlement button act on that page's adapter selection. The settlement button
 * asks the view model for bank details. The BankInfoBean observer then opens either the
 * confirmation screen or the bank-card screen. Returning results and status switches call reset,
 * which refreshes the visible page and flags the others to refresh later.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.FragmentUtil
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.TablayoutViewPagerAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.BankInfoBean
import com.dalreria.broker.app.mine.mvvm.model.PersonalInfoViewModel
import com.dalreria.broker.app.widget.SureCancelDialog
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import java.math.BigDecimal
import kotlinx.android.synthetic.main.mine_fragment_mycommission.*
import org.wcy.android.utils.RxDataTool

/**
 * 佣金
 */
class MyCommissionFragment : BaseFragment<PersonalInfoViewModel>() {
    /**
     * Page shown for currentStatus; every status-dependent action reads its adapter and list
     * through this.
     */
    private var currentFragment: MyComissionDetailFragment? = null
    //当前选中的佣金状态
    private var currentStatus: Int = 1

    /**
     * Starts at -1 and is not read anywhere in this class.
     */
    var orderInfoId: Int = -1
    var filtrateInfo: CusterParam = CusterParam()
    private val mFragments = ArrayList<BaseFragment<*>>()


    @BehaviorClick(code = "jjy-0123")
    private fun checkBehaviorOne() {}


    @BehaviorClick(code = "jjy-0122")
    private fun checkBehaviorThree() {}

    @BehaviorClick(code = "jjy-0121")
    private fun checkBehaviorTwo() {}


    /**
     * Maps the 1-based status to the page index. For example, status 3 selects page 2. Then it
     * fires the tracking method for that page.
     */
    private fun getCurrentFragment() {
        viewpager.currentItem = currentStatus - 1
        currentFragment = mFragments[currentStatus - 1] as MyComissionDetailFragment
        when (viewpager.currentItem) {
            0 -> checkBehaviorOne()
            1 -> checkBehaviorTwo()
            2 -> checkBehaviorThree()
        }
    }

    @BehaviorClick(code = "jjy-0119")
    private fun toBankCardFragment() {
        startActivityToFragment(BankCardFragment::class.java,null)

    }

    @BehaviorClick(code = "jjy-0120")
    private fun toBankCardSureFragment() :JSONObject? {
        return JSONObject().apply {
            put("commissionNums", currentFragment?.mAdapter!!.nums)
        } .apply {
            val bundle = Bundle()
            bundle.putString("commissionNums", currentFragment?.mAdapter!!.nums)
            bundle.putString("commissionType", currentFragment?.checkCommsionData?.commissionType?:"")
            FragmentUtil.startNewFragmentForResult(thisFragment,BankCardSureFragment::class.java, bundle, 1001)
        }
    }

    override fun initViews() {
        if (currentStatus == 2) {
            rb_dsh.isChecked = true
        }
        isFirstLoad = false
        // Statuses 1, 2, 3 end up at pages 0, 1, 2, which matches the currentStatus - 1 indexing.
        mFragments.add(MyComissionDetailFragment.newInstance(1))
        mFragments.add(MyComissionDetailFragment.newInstance(2))
        mFragments.add(MyComissionDetailFragment.newInstance(3))
        viewpager.adapter = TablayoutViewPagerAdapter(childFragmentManager, 0, mFragments)
        getCurrentFragment()
        rg_select!!.setOnCheckedChangeListener { _, checkedId ->
            currentStatus = Integer.parseInt(rg_select?.findViewById<RadioButton>(checkedId)?.tag.toString())
            getCurrentFragment()

            // Only detail pages that have already loaded and are attached get their tab selection
            // set back to the first tab.
            mFragments.forEach {
                if (!it.isFirstLoad && it.isAdded) {
                    val item = it as MyComissionDetailFragment
                    item.checkIndex = 0
                    item.tabAdapter?.adaperNotifyDataSetChanged()
                }
            }
            reset()
            currentFragment?.showAll(currentStatus)
        }

        tv_sqjy.setOnClickListener {
            // The bank lookup starts only when at least one order is selected.
            if (currentFragment?.mAdapter!!.nums.isEmpty()) {
                toast("请选择要结佣的订单!")
            } else {
                mViewModel.getBankAndRealName(true)
            }
        }
        checkeds.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                currentFragment?.allMoney = BigDecimal(0.0)
                currentFragment?.mAdapter!!.checkedList.clear()
                if (isChecked) {
                    // Checking selects every loaded item and sums brokerageAmount in BigDecimal.
                    // For example, "10.5" and "2" give 12.5. Unchecking leaves the list empty and
                    // shows 0.00.
                    for (i in 0 until currentFragment?.detailList!!.size) {
                        currentFragment?.mAdapter!!.checkedList.add(currentFragment?.detailList!![i].commissionNum.toString())
                        currentFragment?.allMoney = currentFragment?.allMoney!!.add(BigDecimal(currentFragment?.detailList!![i].brokerageAmount))
                    }
                    tv_allmoney.text = currentFragment?.allMoney.toString()
                } else {
                    tv_allmoney.text = "0.00"
                }
                currentFragment?.mAdapter!!.adaperNotifyDataSetChanged()
            }

        }
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(BankInfoBean::class.java).observe(this){
            //已认证
            if (!RxDataTool.isNullString(it.bankCard)) {
                toBankCardSureFragment()
            }else{
                SureCancelDialog.get(context).setOnConfirmListener {
                    toBankCardFragment()
                }.show(R.mipmap.pop_fail, "温馨提示", it.msg,"取消" ,"前往", false)
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2304 carries new filters under "filterKey". 1001 reloads only when isSuccess is 1.
        if (resultCode == Activity.RESULT_OK
                && ((requestCode == 1001)
                || (requestCode == 2304))) {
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

    override fun reset() {
        // Filters are always taken from the parent, which must be a CommissionFragment, or the
        // cast throws.
        filtrateInfo = (parentFragment as CommissionFragment).filtrateInfo
        mFragments.forEach {
            // return@forEach skips only this page. The visible attached page reloads now, and
            // every other page is flagged to reset later.
            if (it.userVisibleHint && it.isAdded) {
                it.reset()
                return@forEach
            }
            it.shouldReset = true
        }
    }


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_mycommission
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle(): String {
        return "我的佣金"
    }

}
