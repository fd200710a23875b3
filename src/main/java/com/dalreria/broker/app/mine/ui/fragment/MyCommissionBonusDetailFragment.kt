/*
 * Shows one commission record fetched by a string number, using the same loading, content and
 * error pattern with an EmptyLayout. initView wires the retry and the order-number tap, then
 * requests. The observer fills the fields and remembers the order id. onClick uses that id to open
 * the order details, so a tap before any data has arrived does nothing.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.MyCommissionDefiniteDetailBean
import com.dalreria.broker.app.mine.mvvm.model.CommissionDetailViewModel
import com.dalreria.broker.app.widget.EmptyLayout
import com.prinolor.app.lib.aop.SingleClick

import org.wcy.android.utils.RxDataTool

/**
 * 奖励金明细: one commission that is not a plain commission (commissionType other than 1), read
 * with /commission/info. Arguments: "CommissionNum", "type" (the list's status page; 1 hides the
 * bank rows), "commissionType". The order number opens the order's details.
 */
class MyCommissionBonusDetailFragment : BaseFragment<CommissionDetailViewModel>() {

    /**
     * Written from each loaded bean. It stays null until the first one arrives, and the click
     * handler ignores taps while it is null or empty.
     */
    private var orderInfoId: String? = null

    override fun setTitle(): String = "奖励金明细"

    override fun setCreatedLayoutViewId(): Int = R.layout.mine_fragment_bonus_detail

    override fun initView() {
        super.initView()
        findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener { fetchData() }
        setOnClickListener(R.id.tv_order_code)
        fetchData()
    }

    private fun fetchData() {
        findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        // A missing argument gives "", which is still sent.
        viewModel.getCommsionInfo(getAString("CommissionNum", ""))
    }

    override fun dataObserver() {
        registerObserver(MyCommissionDefiniteDetailBean::class.java).observe(this) { bean ->
            setText(R.id.tv_commission_num, bean.commissionNum)
            setText(R.id.tv_order_code, bean.orderInfoCode)
            setText(R.id.tv_amount, bean.brokerageAmount)
            setText(R.id.tv_status, bean.getTextStatus(bean.status))
            setText(R.id.tv_project, bean.buildingProjectName)
            setText(R.id.tv_room, bean.houseNumber)
            setText(R.id.tv_channel, bean.recordChannel)
            // The raw settleMethod shows only when the name is null. An empty name is not null, so
            // "" is kept and then shown as "--" instead of the code.
            setText(R.id.tv_settle_method, bean.settleMethodName ?: bean.settleMethod)
            setText(R.id.tv_apply_time, bean.applyTime)
            setText(R.id.tv_pay_time, bean.payTime)
            // Visibility follows the argument, not the record's status; a missing "type" defaults
            // to 1 and hides the rows.
            val showBank = getInt("type", 1) != 1
            findViewById<View>(R.id.ll_bank).visibility = if (showBank) View.VISIBLE else View.GONE
            if (showBank) {
                setText(R.id.tv_bank_branch, bean.bankBranch)
                setText(R.id.tv_bank_card, bean.bankCardNum)
                setText(R.id.tv_bank_holder, bean.bankCardHolder)
            }
            orderInfoId = bean.orderInfoId
            findViewById<EmptyLayout>(R.id.emptylayout).showView()
        }
    }

    private fun setText(id: Int, text: String?) {
        // Values rejected by RxDataTool.isNullString show as "--".
        findViewById<TextView>(id).text = if (RxDataTool.isNullString(text)) "--" else text
    }

    @SingleClick
    override fun onClick(view: View) {
        // Taps on the order number before orderInfoId is known, or when it is empty, are ignored.
        if (view.id == R.id.tv_order_code && !RxDataTool.isNullString(orderInfoId)) {
            val bundle = Bundle()
            bundle.putString("orderInfoId", orderInfoId)
            startActivityToFragment(OrderDetailsFragment::class.java, bundle)
        }
    }

    override fun showError(state: Int, msg: String) {
        // Here state 1 gets the full error page with its retry; other states only toast.
        if (state == 1) {
            findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
        } else {
            toast(msg)
        }
    }
}
