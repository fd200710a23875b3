/*
 * Loads one reward record by an integer argument and fills a detail page, with an EmptyLayout
 * switching between loading, error and content. initView wires a retry on the error view and
 * starts the first fetch. The observer registered in dataObserver fills each field when the bean
 * arrives and then reveals the content. showError chooses between a full error page and a toast by
 * the state code.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.view.View
import android.widget.TextView

import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.CommissionDetailBean
import com.dalreria.broker.app.mine.mvvm.model.CommissionDetailViewModel
import com.dalreria.broker.app.widget.EmptyLayout

import org.wcy.android.utils.RxDataTool

/**
 * 奖励明细: one manager-level reward (levelcommission/levelapplyinfodetail) by the argument
 * "levelRewardDetailId". The bank rows show once the reward was applied for (status 2 or 3).
 */
class CommissionDetailFragment : BaseFragment<CommissionDetailViewModel>() {

    override fun setTitle(): String = "奖励明细"

    override fun setCreatedLayoutViewId(): Int = R.layout.mine_fragment_commission_detail

    override fun initView() {
        super.initView()
        // A retry goes through fetchData, so the loading view is shown again before the request is
        // repeated.
        findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener { fetchData() }
        fetchData()
    }

    private fun fetchData() {
        findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        // A missing argument yields 0, which is still sent as the id.
        viewModel.levelapplyinfodetail(getInt("levelRewardDetailId", 0))
    }

    override fun dataObserver() {
        registerObserver(CommissionDetailBean::class.java).observe(this) { bean ->
            setText(R.id.tv_code, bean.levelRewardDetailCode)
            // Any status other than 1 or 2, for example 0 or an unknown code, reads as 已结算.
            setText(R.id.tv_status, when (bean.status) {
                1 -> "待申请"
                2 -> "已申请"
                else -> "已结算"
            })
            setText(R.id.tv_amount, bean.actualRewardAmount)
            setText(R.id.tv_rule, bean.ruleName)
            setText(R.id.tv_broker, bean.brokerName)
            setText(R.id.tv_tel, bean.brokerTel)
            setText(R.id.tv_project, bean.buildingProjectName)
            setText(R.id.tv_channel, bean.recordChannel)
            setText(R.id.tv_settle_method, bean.settleMethodName)
            setText(R.id.tv_create_time, bean.createTime)
            setText(R.id.tv_apply_time, bean.applyTime)
            setText(R.id.tv_pay_time, bean.payTime)
            val applied = bean.status == 2 || bean.status == 3
            // When the rows are hidden, the bank text views are not written, so they keep whatever
            // text they held before.
            findViewById<View>(R.id.ll_bank).visibility = if (applied) View.VISIBLE else View.GONE
            if (applied) {
                setText(R.id.tv_bank_name, bean.bankName)
                setText(R.id.tv_bank_card, bean.bankAccountNum)
                setText(R.id.tv_bank_holder, bean.bankCardHolder)
            }
            findViewById<EmptyLayout>(R.id.emptylayout).showView()
        }
    }

    private fun setText(id: Int, text: String?) {
        // A value that RxDataTool.isNullString rejects is shown as "--" rather than as an empty
        // field.
        findViewById<TextView>(id).text = if (RxDataTool.isNullString(text)) "--" else text
    }

    override fun showError(state: Int, msg: String) {
        // Only state 2 swaps the page for the error view with its retry; any other state just
        // toasts and leaves the layout as it is.
        if (state == 2) {
            findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
        } else {
            toast(msg)
        }
    }
}
