/*
 * Shows one commission record requested from "/commission/info" and lets the user open the order
 * linked to it. The overrides give the title, layout, URL and request parameters, which are
 * commissionType 1 plus the CommissionNum argument. processData copies each bean field into its
 * own text view. It shows the bank block only when the "type" argument is not 1. orderInfoIds is
 * the only state shared between methods: processData sets it last, and the click listener set up
 * in initView reads it to open OrderDetailsFragment.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.MyCommissionDefiniteDetailBean
import com.dalreria.broker.app.mine.mvvm.model.BaseEmptyModel
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class MyCommissionDefiniteDetailFragment :
    BaseObjectFragement<BaseEmptyModel, MyCommissionDefiniteDetailBean, MyCommissionDefiniteDetailBean>() {
    override fun initView() {
        // The listener is attached before any data arrives. A tap before processData runs is
        // ignored while orderInfoIds is still empty.
        requireView().findViewById<TextView>(R.id.tv_two_content).setOnClickListener {
            if (orderInfoIds.isEmpty()) return@setOnClickListener
            val bundle = Bundle()
            bundle.putString("orderInfoId", orderInfoIds)
            // Passes the loaded bean's orderInfoId to OrderDetailsFragment under the key
            // "orderInfoId".
            startActivityToFragment(OrderDetailsFragment::class.java, bundle)
        }
        super.initView()
    }

    /**
     * Holds the order id of the last non-null bean; a null bean leaves the previous value in
     * place.
     */
    private var orderInfoIds: String = ""

    override fun showError(state: Int, msg: String) {
        // The message goes to the empty layout whatever the state code is.
        emptyLayout.showError(msg)
    }


    override fun setTitle(): String = "佣金明细"

    override fun setCreatedLayoutViewId(): Int = R.layout.mine_fragment_mycommission_definite_detail

    override fun getRequestUrl(): String =
        "/commission/info"


    @BehaviorClick(code = "jjy-0110")
    override fun getRequestParams(): JSONObject = JSONObject().apply {
        this["commissionType"] = 1
        // arguments!! throws if the fragment was created without a Bundle; a missing
        // "CommissionNum" key sends a null value.
        this["commissionNum"] = arguments!!.getString("CommissionNum")
    }

    override fun processData(bean: MyCommissionDefiniteDetailBean?) {
        // With a null bean every view and orderInfoIds stay as they were.
        if (bean != null) {
            requireView().findViewById<TextView>(R.id.tv_one_content).text = bean.commissionNum
            requireView().findViewById<TextView>(R.id.tv_two_content).text = bean.orderInfoCode
            requireView().findViewById<TextView>(R.id.tv_three_content).text = bean.brokerageAmount
            requireView().findViewById<TextView>(R.id.tv_four_content).text =
                bean.getTextStatus(bean.status)
            requireView().findViewById<TextView>(R.id.tv_five_content).text = bean.reviewTime
            requireView().findViewById<TextView>(R.id.tv_six_content).text =
                bean.projectInfoName
            requireView().findViewById<TextView>(R.id.tv_seven_content).text =
                bean.buildingProjectName
            requireView().findViewById<TextView>(R.id.tv_eight_content).text =
                bean.recordChannel
            requireView().findViewById<TextView>(R.id.tv_nine_content).text =
                bean.settleMethod
            requireView().findViewById<TextView>(R.id.tv_ten_content).text =
                bean.agentName
            requireView().findViewById<TextView>(R.id.tv_room_num).text = bean.houseNumber
            // The default of 1 applies only when arguments is null; a Bundle without "type"
            // returns 0 from getInt, so the bank block is shown.
            if ((arguments?.getInt("type") ?: 1) == 1) {
                requireView().findViewById<RelativeLayout>(R.id.rlBankInfo).visibility = View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rlBankInfo).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_eleven_content).text =
                    bean.bankBranch
                requireView().findViewById<TextView>(R.id.tv_twelve_content).text =
                    bean.bankCardNum
                requireView().findViewById<TextView>(R.id.tv_thirteen_content).text =
                    bean.bankCardHolder
            }

            // Set after the views are filled, so the order link works only once a bean has been
            // displayed.
            orderInfoIds=bean.orderInfoId
        }
    }

}
