/*
 * Shows a paged, filterable list of deal orders and opens an order's detail page when a row is
 * tapped. initView wires the header filter button, the error retry, pull-to-refresh and load-more,
 * builds the row adapter, and then requests page 1. requestData sends pageNum and custerParam to
 * the view model, and the reply arrives in dataObserver on success or in showError on failure.
 * pageNum is shared state: it is raised before a load-more request and lowered again when that
 * page comes back empty or fails. A filter result accepted in onActivityResult replaces
 * custerParam and reloads from page 1.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.allen.library.SuperButton
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.CommonService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.ChannelType
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.DealOrderBean
import com.dalreria.broker.app.mine.mvvm.eneitys.OrderDetailBen
import com.dalreria.broker.app.mine.mvvm.model.DealOrderModel
import com.dalreria.broker.app.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.RxFragmentUtil
import org.wcy.android.view.HeaderLayout

/**
 * 成交订单列表
 */
class DealOrderFragment : BaseFragment<DealOrderModel>() {

    /**
     * Created in initView over dataList, so it is null until then, and the observer reaches it
     * through a safe call.
     */
    private var adapter: CommonRecyclerAdapter<OrderDetailBen>? = null
    /**
     * Filter criteria sent with every request. onActivityResult replaces the whole object.
     */
    private var custerParam: CusterParam = CusterParam()
    /**
     * The page index starts at 1. The refresh listeners, requestData, the observer and showError
     * all read or change it.
     */
    private var pageNum = 1

    // 成交列表数据
    private var dataList: ArrayList<OrderDetailBen> = arrayListOf()

    /**
     * Listeners and the adapter are set up before the first requestData call, so the first reply
     * always finds the list wired.
     */
    override fun initView() {
        super.initView()
        view!!.findViewById<HeaderLayout>(R.id.headerlayout).getMenuTwoView()
            .setOnClickListener {
                // This changes the shared custerParam itself, so filterType 4 is also sent with
                // later list requests.
                custerParam.filterType = 4
                // 2304 is the same request code that onActivityResult checks before it accepts a
                // filter result.
                RouteNavigation.navigatesService(CommonService::class.java)
                    ?.filterNewFragment(2304, custerParam)

            }

        // Retry after an error restarts from page 1 and shows the full-screen loading state.
        view!!.findViewById<EmptyLayout>(R.id.emptylayoutOrder).setErrorClickListener { v: View? ->
            pageNum = 1
            requestData(true)
        }
        view!!.findViewById<EmptyLayout>(R.id.emptylayoutOrder).setOnRefreshListener(object :
            MaterialRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads page 1 without the loading view. The observer or
                // showError closes the refresh indicator.
                pageNum = 1
                requestData(false)
            }

            override fun onRefreshLoadMore() {
                // The page is raised before the request. If it fails or returns no rows, it is
                // lowered again, so the next load-more asks for the same page.
                pageNum++
                requestData(false)
            }
        })

        adapter = object : CommonRecyclerAdapter<OrderDetailBen>(
            getThisContext(),
            dataList,
            R.layout.mine_item_deal_order
        ) {
            // Binds one row. A null item leaves the recycled row as it was.
            override fun convert(helper: ViewRecyclerHolder, ben: OrderDetailBen?) {
                if (ben != null) {
                    helper.setText(R.id.tv_order_number, "订单编号：" + ben.orderInfoCode) //订单编号
                    helper.setText(R.id.tv_buildingProjectName, ben!!.projectName.toString()) //项目名称
                    helper.setText(R.id.tv_name, ben.customName.toString()) //成员名称
                    helper.setText(R.id.tv_phone, ben.customTel.toString()) //成员电话
                    helper.setText(R.id.tv_time, ben.auditTime.toString()) //时间
                    val buttonChannel = helper.getView(R.id.btn_channel) as SuperButton
                    buttonChannel.text = ben.channelName
                    // The badge colour comes from matching channelType against three ChannelType
                    // codes. Any other value gets the last colour.
                    if (ben.channelType == ChannelType.BROKER.channelTypeCode) {
                        buttonChannel.setShapeSolidColor(Color.parseColor("#5ab95a"))
                            .setUseShape()
                    } else if (ben.channelType == ChannelType.MARKETING.channelTypeCode) {
                        buttonChannel.setShapeSolidColor(Color.parseColor("#ff9600"))
                            .setUseShape()
                    } else if (ben.channelType == ChannelType.OLDBRINGSNEW.channelTypeCode) {
                        buttonChannel.setShapeSolidColor(Color.parseColor("#ff4949")).setUseShape()
                    } else {
                        buttonChannel.setShapeSolidColor(Color.parseColor("#2C64FF")).setUseShape()
                    }


                    val button = helper.getView(R.id.btn_cus_status) as SuperButton

                    // The divider and settle-time text are hidden first and shown only for status
                    // 1. Recycled rows would otherwise keep the previous item's visibility.
                    helper.getView<View>(R.id.view_line).visibility = View.GONE
                    (helper.getView(R.id.tv_commissionPlanSettleTime) as TextView).visibility = View.GONE
                    // Only orderStatus 1 gets the signed style and the commission time. Every
                    // other value, including unknown ones, gets the invalid style.
                    when (ben.orderStatus) {
                        1 -> {
                            button.text = "签约"
                            button.setTextColor(Color.parseColor("#ffffff"))
                            button.setShapeSolidColor(Color.parseColor("#5ab95a")).setUseShape()
                            helper.getView<View>(R.id.view_line).visibility = View.VISIBLE
                            (helper.getView(R.id.tv_commissionPlanSettleTime) as TextView).visibility = View.VISIBLE
                            helper.setText(
                                (R.id.tv_commissionPlanSettleTime),
                                "预计佣金发放时间：" + ben.commissionPlanSettleTime
                            )
                        }
                        else -> {
                            button.text = "失效"
                            button.setTextColor(Color.parseColor("#323232"))
                            button.setShapeSolidColor(Color.parseColor("#d2d2d2")).setUseShape()
                            helper.getView<View>(R.id.view_line).visibility = View.GONE
                            (helper.getView(R.id.tv_commissionPlanSettleTime) as TextView).visibility = View.GONE
                        }
                    }
                    // The listener is set again on each bind, so it captures the current item's
                    // orderInfoId.
                    helper.getConvertView().setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("orderInfoId", ben.orderInfoId.toString()) //id
                        RxFragmentUtil.startFragment(getHostContext(), OrderDetailsFragment::class.java, bundle)
                    }

                }
            }
        }

        // The layout manager is set on the list before the adapter is attached.
        view!!.findViewById<EmptyLayout>(R.id.emptylayoutOrder).getListView()
            .setLayoutManager(LinearLayoutManager(getThisContext()))
        view!!.findViewById<EmptyLayout>(R.id.emptylayoutOrder).setAdapter(adapter)


        // The first load shows the loading view for page 1.
        requestData(true)
    }

    /**
     * isShowLoading is true for the first load, retry and filter changes, and false for refresh
     * and load-more. The result is handled later in dataObserver or showError.
     */
    private fun requestData(isShowLoading: Boolean) {
        if (isShowLoading) {
            view!!.findViewById<EmptyLayout>(R.id.emptylayoutOrder).showLoading()
        }

        // The total label is hidden only for page-1 loads with the loading view. A pull-to-refresh
        // keeps the old total until the reply updates it.
        if (pageNum == 1 && isShowLoading) {
            view!!.findViewById<TextView>(R.id.tv_total).visibility = View.GONE
        }
        // pageNum and custerParam are read at call time, so they must be updated before this call.
        mViewModel.myorderlist(pageNum, custerParam)
    }

    override fun dataObserver() {
        // Tied to this fragment's lifecycle. It runs once for each DealOrderBean reply.
        registerObserver(DealOrderBean::class.java).observe(this, Observer { bean: DealOrderBean? ->
            // 列表数据请求成功
            if (bean?.total == 0) {
                // A total of 0 hides the count label. Any other total shows it with the number
                // appended.
                view!!.findViewById<TextView>(R.id.tv_total).visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.tv_total).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_total).text = "总计：" + bean?.total
            }

            // Page 1 replaces the list contents, and later pages append to it.
            if (pageNum == 1) {
                dataList.clear()
            }

            dataList.addAll(bean!!.myOrderList)
            // The adapter holds the same dataList instance, so a notify is enough.
            adapter?.adaperNotifyDataSetChanged()
            // Ends whichever refresh or load-more indicator is running.
            view!!.findViewById<EmptyLayout>(R.id.emptylayoutOrder).onRefreshComplete()

            //没有数据时，显示空界面
            if (pageNum == 1 && dataList.size == 0) {
                // The empty view appears only when page 1 has no rows. An empty later page keeps
                // the rows already shown.
                view!!.findViewById<EmptyLayout>(R.id.emptylayoutOrder).showEmpty()
            } else {
                view!!.findViewById<EmptyLayout>(R.id.emptylayoutOrder).showView()
            }

            // Example: load-more for page 3 returns 0 rows, so pageNum goes back to 2 and the next
            // load-more asks for page 3 again.
            if (bean!!.myOrderList != null && bean!!.myOrderList.size == 0 && pageNum >= 2) {
                pageNum--
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or other result leaves the current filter and list unchanged.
        if (requestCode == 2304 && resultCode == Activity.RESULT_OK) {
            val temp = data?.getSerializableExtra("filterKey")
            // The returned object replaces the filter. The list then reloads from page 1 with the
            // loading view.
            custerParam = temp as CusterParam
            pageNum = 1
            requestData(true)
        }
    }


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_deal_order
    }

    /**
     * State 1 is treated as a failed list load: the page is rolled back, the refresh indicator
     * stops, and the error view is shown (tapping it retries page 1). Other states only show a
     * toast.
     */
    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            if (pageNum >= 2) {
                pageNum--
            }
            view!!.findViewById<EmptyLayout>(R.id.emptylayoutOrder).onRefreshComplete()
            view!!.findViewById<EmptyLayout>(R.id.emptylayoutOrder).showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle(): String {
        return "成交订单"
    }


}
