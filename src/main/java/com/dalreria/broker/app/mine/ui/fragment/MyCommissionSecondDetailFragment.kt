/*
 * Shows one paged tab of commission rows, chosen by the "type" argument (1, 2 or 3), inside
 * MyCommissionSecondFragment, and works closely with that parent. fetchData reads the parent's
 * filtrateInfo and calls viewModel.getDataList. The observer then replaces or extends datas, moves
 * pageNum forward and writes the parent's tab counts, bottom bar and select-all box. On type 1 the
 * user can tick rows, and allMoney keeps the sum of the ticked actualRewardAmount values shown in
 * the parent's tv_allmoney. setCheckAll and checkedIds let the parent tick every row or read the
 * ticked row codes.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.MyCommissionDetailSecondAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.MyCommissionSecondBean
import com.dalreria.broker.app.mine.util.SpannableStringUtil
import com.dalreria.broker.app.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import java.math.BigDecimal
import org.wcy.android.utils.RxDataTool

class MyCommissionSecondDetailFragment : BaseFragment<MyCommissionSecondViewModel>() {


    var adapter: MyCommissionDetailSecondAdapter? = null

    /**
     * The last response; setTotalText reads its amounts, so it does nothing before the first
     * response.
     */
    var bean: MyCommissionSecondBean? = null

    /**
     * Overwritten from the "type" argument in getStateEventKey; it stays 1 until that runs.
     */
    private var thisType = 1

    /**
     * The page the next request asks for; only the observer moves it forward, and refresh or reset
     * set it back to 1.
     */
    private var pageNum = 1

    var datas: MutableList<MyCommissionSecondBean.CommissionListBean> = mutableListOf()

    var allMoney: BigDecimal = BigDecimal(0.00)

    /**
     * The tab last passed to setTotalText; the observer updates the parent price only when it
     * equals thisType.
     */
    private var currentType = 1

    /**
     * Returns true for an empty list, so the parent's select-all box becomes checked when there
     * are no rows.
     */
    private fun isCheckAll(): Boolean {
        datas.forEach {
            if (!it.isChecked) {
                return false
            }
        }
        return true
    }

    private fun fetchData(isShowLoading: Boolean = true) {
        if (isShowLoading) {
            requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showLoading()
        }
        // A first-page load on type 1 clears the running sum and the parent's total, because the
        // response replaces datas.
        if (pageNum == 1 && thisType == 1) {
            allMoney = BigDecimal(0.00)
            this.parentFragment.run {
                (this as MyCommissionSecondFragment).requireView()
                    .findViewById<TextView>(R.id.tv_allmoney)!!.text = "0.00"
            }
        }
        // The cast throws ClassCastException if this fragment is hosted by any other parent.
        viewModel.getDataList(
            pageNum,
            thisType,
            (parentFragment as MyCommissionSecondFragment).filtrateInfo
        )
    }

    override fun initView() {
        super.initView()

        requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).setErrorClickListener {
            fetchData()
        }
        adapter = MyCommissionDetailSecondAdapter(datas)
        requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).setAdapter(adapter)

        // Runs the first load before the refresh listener is attached.
        fetchData()

        requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // A pull refresh starts again from page 1 without the loading overlay.
                pageNum = 1
                fetchData(false)
            }

            override fun onRefreshLoadMore() {
                // Load-more keeps pageNum, which the observer already moved past the last page it
                // received.
                fetchData(false)
            }
        })

        adapter?.addChildClickViewIds(R.id.checked)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.checked -> {
                    view as CheckBox
                    datas[position].isChecked = view.isChecked
                    if (view.isChecked) {
                        // Adjusts the sum by one row, e.g. 10.50 plus a ticked 5.25 gives 15.75,
                        // and unticking returns it to 10.50.
                        allMoney =
                            allMoney.add(BigDecimal(datas[position].actualRewardAmount))
                    } else {
                        allMoney =
                            allMoney.subtract(BigDecimal(datas[position].actualRewardAmount))
                    }
                    this.parentFragment.run {
                        (this as MyCommissionSecondFragment).requireView()
                            .findViewById<TextView>(R.id.tv_allmoney)!!.text =
                            allMoney.toString()
                        // Inside this block the receiver is the parent, so this sets the parent's
                        // select-all box.
                        requireView().findViewById<CheckBox>(R.id.checkeds)
                            .isChecked = isCheckAll()
                    }
                }
            }
        }
    }

    override fun dataObserver() {
        registerObserver(MyCommissionSecondBean::class.java).observe(this) {
            requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).onRefreshComplete()
            isFirstLoad = false
            bean = it
            // Page 1 replaces the list; later pages are appended.
            if (pageNum == 1) {
                datas.clear()
            }
            // An empty page leaves pageNum unchanged, so the next load-more asks for the same page
            // again.
            if (it.commissionList.size > 0) pageNum++
            datas.addAll(it.commissionList)
            adapter?.adaperNotifyDataSetChanged()
            if (datas.size > 0) {
                requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showView()
            } else {
                requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showEmpty()
            }

            // tv_price is one view on the parent, so only the tab last passed to setTotalText
            // writes to it.
            if (thisType == currentType) {
                setTotalText(thisType)
            }
            this.parentFragment.run {
                (this as MyCommissionSecondFragment).run {
                    // The three tab labels are rewritten with the counts from every response.
                    requireView().findViewById<RadioButton>(R.id.rb_dsq).text =
                        SpannableStringUtil.changeTextForBtn(it.totalPendingApplication + "\n待申请(笔)")
                    requireView().findViewById<RadioButton>(R.id.rb_dsh).text =
                        SpannableStringUtil.changeTextForBtn(it.totalPendingReview + "\n已申请(笔)")
                    requireView().findViewById<RadioButton>(R.id.rb_djs).text =
                        SpannableStringUtil.changeTextForBtn(it.totalAudited + "\n已结算(笔)")
                    // The selection bar is shown only on type 1 and only when rows exist.
                    if (thisType == 1 && datas.size > 0) {
                        requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                    }
                    requireView().findViewById<CheckBox>(R.id.checkeds).isChecked = isCheckAll()
                }
            }
        }
    }

    override fun setCreatedLayoutViewId(): Int =
        R.layout.mine_fragment_mycommission_second_detail

    /**
     * Stores the given tab but picks the amount by thisType, e.g. thisType 2 shows
     * pendReviewAmount; any other type shows an empty string.
     */
    fun setTotalText(currentType: Int) {
        this.currentType = currentType
        bean?.run {
            (parentFragment as MyCommissionSecondFragment).requireView()
                .findViewById<TextView>(R.id.tv_price)!!.text =
                when (thisType) {
                    1 -> {
                        pendApplicationAmount
                    }
                    2 -> {
                        pendReviewAmount
                    }
                    3 -> {
                        overReviewAmount
                    }
                    else -> {
                        ""
                    }
                }
        }
    }

    override fun getStateEventKey(): String  {
        // Also sets thisType as a side effect; an absent "type" key falls back to 1.
        thisType= arguments?.getInt("type", 1) ?: 1
        return thisType.toString()
    }


    override fun showError(state: Int, msg: String) {
        // State 1 replaces the list with the error view; any other state only shows a toast and
        // keeps the rows.
        if (state == 1) {
            requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun reset() {
        // Reloads from page 1 with the loading overlay, e.g. after the parent's filter changes.
        pageNum = 1
        fetchData()
    }

    fun setCheckAll(isCheckAll: Boolean) {
        // Recomputes the sum from scratch: rows of 1, 2 and 3.5 give 6.5 when ticking all, and
        // zero when unticking.
        allMoney = BigDecimal(0.00)
        datas.forEach {
            it.isChecked = isCheckAll
            if (isCheckAll)
                allMoney = allMoney.add(BigDecimal(it.actualRewardAmount))
        }
        (parentFragment as MyCommissionSecondFragment).requireView()
            .findViewById<TextView>(R.id.tv_allmoney)!!.text =
            if (allMoney != BigDecimal.valueOf(0)) allMoney.toString() else "0.00"
        adapter?.adaperNotifyDataSetChanged()
    }

    val checkedIds: String
        get() {
            // Joins the codes of ticked rows in list order with commas, e.g. "A,B"; no ticked rows
            // gives "". The first code uses !!, so a null there throws.
            var ids = ""
            datas.forEach {
                if (it.isChecked) {
                    ids = if (RxDataTool.isNullString(ids)) {
                        it.levelRewardDetailCode!!
                    } else {
                        "$ids,${it.levelRewardDetailCode}"
                    }
                }
            }
            return ids
        }

    companion object {
        /**
         * The type stored here is what getStateEventKey later reads into thisType.
         */
        fun newInstance(type: Int) =
            MyCommissionSecondDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
    }

}
