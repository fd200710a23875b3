/*
 * Shows one order's details. initView reads the order code from the arguments and asks the view
 * model for it, and dataObserver fills the screen when an OrderDetailBen arrives. EmptyLayout
 * holds the loading, error and content states, and its error click repeats the request. The
 * customer id taken from the loaded order is the only state the customer link needs, so that link
 * does nothing until the first result has arrived.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.allen.library.SuperButton
import com.allen.library.SuperTextView
import com.allen.library.shape.ShapeLinearLayout
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.OrderDetailBen
import com.dalreria.broker.app.mine.mvvm.model.OrderDetailsModel
import com.dalreria.broker.app.widget.EmptyLayout

/**
 * 订单详情
 */
class OrderDetailsFragment : BaseFragment<OrderDetailsModel>() {

    private var orderInfoCode: String? = null
    private var customerId:Int? = null

    override fun initView() {
        // The argument key is orderInfoId, but the value is what requestData passes to
        // getorderdetail. When it is absent, the loading view is shown but no request is sent.
        orderInfoCode = arguments?.getString("orderInfoId")

        requireView().findViewById<TextView>(R.id.tv_custinfo).setOnClickListener {
            // customerId is null until dataObserver has run, so taps before the first load are
            // ignored.
            customerId?.let{
                val bundle = Bundle()
                bundle.putInt("customerId",it)
                startActivityToFragment(RouteNavigation.navigates("/customer/CustomerDetailsFragment").javaClass, bundle)
            }
        }
        // A retry goes through requestData, so the loading state is shown again before the new
        // request.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener { requestData() }
        requestData()
    }

    override fun setTitle() = "订单详情"

    override fun dataObserver() {
        registerObserver(OrderDetailBen::class.java).observe(this, {

            // Each result first takes the layout out of its loading or error state, then
            // overwrites every field.
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
            requireView().findViewById<TextView>(R.id.tv_orderInfoCode).text = "订单编号：" + it.orderInfoCode
            requireView().findViewById<TextView>(R.id.tv_comm).text = it.commissionRule
            requireView().findViewById<SuperButton>(R.id.tv_status).text = it.settleMethod
            requireView().findViewById<SuperTextView>(R.id.tv_channelType).setRightString(it.channelName)
            requireView().findViewById<SuperTextView>(R.id.tv_customName).setRightString(it.customName)
            requireView().findViewById<SuperTextView>(R.id.tv_customSex).setRightString(it.customSex)
            requireView().findViewById<SuperTextView>(R.id.tv_customTel).setRightString(it.customTel)
            requireView().findViewById<SuperTextView>(R.id.tv_auditTime).setRightString(it.buildingProjectName)
            requireView().findViewById<TextView>(R.id.tv_buildingName).text = it.projectName
            requireView().findViewById<TextView>(R.id.tv_houseInfo).text = it.houseInfo
            requireView().findViewById<SuperTextView>(R.id.tv_houseArea).setRightString(it.houseArea)
            requireView().findViewById<SuperTextView>(R.id.tv_presentArea).setRightString(it.houseTotalPrice)
            requireView().findViewById<SuperTextView>(R.id.tv_houseTotalPrice).setRightString(it.auditTime)
            requireView().findViewById<TextView>(R.id.tv_looseReason).text = it.looseReason
            // Only status 1 hides the reason panel. Nothing here makes it visible again, so a
            // later result with another status leaves it hidden.
            if(it.orderStatus == 1){
                requireView().findViewById<ShapeLinearLayout>(R.id.re_looseReason).visibility = View.GONE

            }
            customerId = it.customInfoId

        })
    }

    private fun requestData() {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        orderInfoCode?.let { viewModel.getorderdetail(it) }
    }

    override fun setCreatedLayoutViewId() = R.layout.mine_fragment_order_details

    /**
     * The state code is ignored. Any failure shows msg and waits for the retry click set in
     * initView.
     */
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
    }

}
