/*
 * Shows a paged list of one customer's successful reports, with a count header and a link to the
 * failed-report screen. initView reads the customer id, binds the adapter to the shared datas list
 * and requests page 1. requestData sends the current pageNum through the view model. dataObserver
 * receives each ReporSuccessList page and either replaces or appends rows, depending on pageNum.
 * pageNum is the shared state: load-more increments it before requesting, and the
 * "refreshReportList" event resets it to 1.
 */
package com.dalreria.broker.app.customer.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.BehaviorBundleUtil
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.mvvm.eneitys.ReporSuccessList
import com.dalreria.broker.app.customer.mvvm.model.ReporRecordModel
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.customer_fragment_cust_report.*

import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

class CustomerReportFragment: BaseFragment<ReporRecordModel>() {

    /**
     * Created once in initView; dataObserver reaches it through a safe call, so a response
     * arriving before initView only skips the notify.
     */
    internal var adapter: CommonRecyclerAdapter<ReporSuccessList.SuccessfulReportDataList>? = null
    /**
     * Read in initView; requestData sends it as brokerCustomArchivesId, and the filter navigation
     * unwraps it with !!.
     */
    private var customerId:Int? = null
    /**
     * One parameter object is reused for every request, with its page and customer fields
     * overwritten each time.
     */
    private var orderfailureParam = CusterParam()
    /**
     * The same list instance is handed to the adapter, so changes made in dataObserver show once
     * the adapter is notified.
     */
    private var datas = arrayListOf<ReporSuccessList.SuccessfulReportDataList>()
    /**
     * One-based page counter. Page 1 shows the full loading view and makes the next response
     * replace the list instead of appending to it.
     */
    private var pageNum = 1

    companion object {
        /**
         * The id is stored under "customerId", the key initView reads back.
         */
        fun newInstance(customerId:Int):CustomerReportFragment {
            val fragment = CustomerReportFragment()
            val bundle = Bundle()
            bundle.putInt("customerId",customerId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 请求当前页的推荐成功列表数据
    private fun requestData(){
        // Only the first page covers the list with a loading view; later pages rely on the
        // load-more indicator.
        if(pageNum == 1){
            recy_report.showLoading()
        }
        orderfailureParam.pageNum = pageNum
        orderfailureParam.brokerCustomArchivesId = customerId
        // The result arrives through the ReporSuccessList observer in dataObserver, and failures
        // arrive through showError.
        viewModel.getSuccessfulReportData(orderfailureParam, "")
    }

 // 客户推荐成功列表，筛选按钮，统一跳转推荐失败单一客户列表。
    @BehaviorClick(code = "jjy-0020")
    private fun toReportFailSingleRecordFragment() {
        val bundle = Bundle()
        // The !! throws if customerId is null, which happens when the fragment was created without
        // arguments.
        bundle.putInt("brokerCustomArchivesId",customerId!!)
        startActivityToFragment(RouteNavigation.navigates("/home/ReportFailSingleRecordFragment").javaClass,bundle)
    }

    override fun initView() {

        // Bundle.getInt gives 0 when the key is absent, so customerId is null only when arguments
        // itself is null.
        customerId = arguments?.getInt("customerId")

        // Retry reuses the current pageNum, so after a failed load of page 3 it requests page 3
        // again.
        recy_report.setErrorClickListener(View.OnClickListener {
            requestData() })
        recy_report.setMode(3)
        recy_report.setOnRefreshListener(object :MaterialRefreshListener{
            // Pull-to-refresh does nothing here; the list only goes back to page 1 through the
            // event bus observer below.
            override fun onRefresh() {
            }

            override fun onRefreshLoadMore() {
                // Incrementing first makes requestData send the next page, and dataObserver then
                // appends because pageNum is no longer 1.
                pageNum ++
                requestData()
            }
        })

        adapter = object : CommonRecyclerAdapter<ReporSuccessList.SuccessfulReportDataList>(
                thisContext, datas, R.layout.customer_item_cus_details_report) {
            override fun convert(holder: ViewRecyclerHolder, item: ReporSuccessList.SuccessfulReportDataList?) {
                (holder.getView(R.id.tv_project_name) as TextView).text = item?.projectInfoName
                holder.setText(R.id.tv_cus_build, item?.buildingProjectName)
                holder.setText(R.id.tv_cus_time, "推荐时间：" + item?.recordTime)
                holder.setText(R.id.tv_effective_reporting, item?.recordStatus)
                holder.setText(R.id.tv_channel_type, "(" + item?.channelType + ")")


                (holder
                        .getView(R.id.tv_invalid) as TextView).visibility = View.GONE
                (holder.getView(R.id.tv_day) as TextView).visibility = View.GONE
                (holder.getView(R.id.tv_day1) as TextView).visibility = View.GONE
                (holder.getView(R.id.tv_hor) as TextView).visibility = View.GONE
                (holder.getView(R.id.tv_hor1) as TextView).visibility = View.GONE
                (holder.getView(R.id.tv_minute) as TextView).visibility = View.GONE
                (holder.getView(R.id.tv_minute1) as TextView).visibility = View.GONE

                // All countdown views were set to GONE just above, so a recycled holder never
                // keeps the previous row's countdown. The attachment link appears only for a
                // non-empty URL.
                if (RxDataTool.isNullString(item?.uploadAttachmentURL)) {
                    (holder.getView(R.id.tv_upload_enclosure) as TextView).visibility = View.GONE
                } else {
                    (holder.getView(R.id.tv_upload_enclosure) as TextView).visibility = View.VISIBLE
                    (holder.getView(R.id.tv_upload_enclosure) as TextView).setOnClickListener {
                        WebViewLoad.load(item?.uploadAttachmentURL)
                    }
                }
                (holder.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = View.GONE
                (holder.getView(R.id.line_busin) as LinearLayout).visibility = View.GONE
                // linear_recordExpireDate is decided again after the agent texts using the same
                // rule, so the final visibility of that row comes from the later check.
                if (RxDataTool.isNullString(item?.agentName) && RxDataTool.isNullString(item?.recordExpireDate)) {
                    (holder.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = View.GONE
                    (holder.getView(R.id.line_busin) as LinearLayout).visibility = View.GONE

                } else {

                    if (RxDataTool.isNullString(item?.agentName)) {
                        (holder.getView(R.id.line_busin) as LinearLayout).visibility = View.GONE
                    } else {
                        (holder.getView(R.id.line_busin) as LinearLayout).visibility = View.VISIBLE
                    }

                    if (RxDataTool.isNullString(item?.recordExpireDate)) {
                        (holder.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = View.GONE
                    } else {

                        (holder.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = View.VISIBLE
                    }
                }

                holder.setText(R.id.tv_agentNameAndTel, item?.agentName)
                holder.setText(R.id.tv_agent_phome, item?.agentTel)
                if (RxDataTool.isNullString(item?.recordExpireDate)) {
                    (holder.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = View.GONE
                } else {
                    (holder.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = View.VISIBLE

                    // The expiry string is split on commas and used only when it has exactly four
                    // parts. Part 0 goes to tv_invalid, and parts 1 to 3 go to tv_day, tv_hor and
                    // tv_minute. For "X,2,5,0", days show 2, hours show 5, and minutes stay hidden
                    // because the part is "0". Hours are always shown. Any other part count leaves
                    // the container visible but the countdown hidden.
                    val detailTime = item?.recordExpireDate?.split(",")
                    if (detailTime != null && detailTime?.size == 4) {
                        (holder.getView(R.id.tv_invalid) as TextView).visibility = View.VISIBLE
                        holder.setText(R.id.tv_invalid, detailTime[0])
                        if ("0" == detailTime[1]) {
                            (holder.getView(R.id.tv_day) as TextView).visibility = View.GONE
                            (holder.getView(R.id.tv_day1) as TextView).visibility = View.GONE
                        } else {
                            (holder.getView(R.id.tv_day) as TextView).visibility = View.VISIBLE
                            (holder.getView(R.id.tv_day1) as TextView).visibility = View.VISIBLE
                        }
                        (holder.getView(R.id.tv_hor) as TextView).visibility = View.VISIBLE
                        (holder.getView(R.id.tv_hor1) as TextView).visibility = View.VISIBLE

                        if ("0" == detailTime[3]) {
                            (holder.getView(R.id.tv_minute) as TextView).visibility = View.GONE
                            (holder.getView(R.id.tv_minute1) as TextView).visibility = View.GONE
                        } else {
                            (holder.getView(R.id.tv_minute) as TextView).visibility = View.VISIBLE
                            (holder.getView(R.id.tv_minute1) as TextView).visibility = View.VISIBLE
                        }
                        holder.setText(R.id.tv_day, detailTime[1])
                        holder.setText(R.id.tv_hor, detailTime[2])
                        holder.setText(R.id.tv_minute, detailTime[3])
                    }
                }

                (holder.getView(R.id.tv_report_again) as TextView
                        ).setOnClickListener {
                    // The re-report navigation is passed as a lambda to
                    // LocationUtil.permissionClick together with the host activity.
                    LocationUtil.permissionClick({
                        // 埋点
                            BehaviorBundleUtil.getBundle("jjy-0021").apply {
                                putString("customerName",item?.customName)
                                putString("customerTel",item?.customTel)
                                // item!! throws for a null item; customSex and projectInfoId are
                                // read as non-null Ints.
                                putInt("customerSex",item!!.customSex)
                                putInt("projectInfoId",item.projectInfoId)
                                // The second apply receives the same bundle as this, so the route
                                // opens with the customer fields and the isAgainReport flag.
                                putBoolean("isAgainReport",true)
                            }.apply {
                                RxFragmentUtil.startFragment(
                                        getHostActivity(),
                                        RouteNavigation.navigates("/home/report_fragment").javaClass,this)
                            }
                    }, getHostActivity())
                }

                // Tapping anywhere else on the row loads the report's detail URL.
                holder.convertView.setOnClickListener { WebViewLoad.load(item?.reportDetailUrl) }


            }

        }

        recy_report.setAdapter(adapter)

        // With nothing loaded yet, the list gets a 350dp minimum height so the loading, empty or
        // error view has room.
        if(pageNum == 1&&datas.size == 0) {
            recy_report.minimumHeight = ForPxTp.dp2px(thisContext, 350f)
        }

        tv_cus_filter.setOnClickListener { toReportFailSingleRecordFragment() }

        requestData()

        // Observed with the fragment as lifecycle owner. The event reloads from page 1 only while
        // the fragment is visible; events received while hidden are dropped.
        LiveEventBus.get("refreshReportList",String::class.java).observe(this) {
            if(isVisible) {
                pageNum = 1
                requestData()
            }
        }

    }

    override fun dataObserver() {
        // The first page replaces datas and later pages append. For example, 10 rows on page 1
        // plus 10 on page 2 give 20 rows.
        registerObserver(ReporSuccessList::class.java).observe(this, Observer {
            recy_report.showView()
            // The counts come from each response's totals, not from the size of datas, so they
            // reflect the server's numbers on every page.
            tv_month.visibility = View.VISIBLE
            tv_cus_filter.visibility = View.VISIBLE
            tv_month.text = "推荐成功：" + it.successfulReportDataTotal + "个"
            tv_cus_filter.text = "失败：" + it.failureReportTotal

            if (pageNum == 1) {
                datas.clear()
            }
            datas.addAll(it.successfulReportDataList)
            adapter?.adaperNotifyDataSetChanged()
            // The empty view appears only when page 1 returns no rows; an empty later page just
            // ends the load-more state.
            if(pageNum == 1 && datas.size == 0) {
                recy_report.showEmpty()
            }else {
                recy_report.onRefreshComplete()
            }


        })
    }


    override fun setCreatedLayoutViewId() = R.layout.customer_fragment_cust_report

    /**
     * Refresh is ended before the error view replaces the list, and the error click listener from
     * initView retries the same page.
     */
    override fun showError(state: Int, msg: String) {
        recy_report.onRefreshComplete()
        recy_report.showError(msg)
    }

    /**
     * Nothing is released here beyond what the base class does; the event bus observer is tied to
     * the fragment's lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
