/*
 * Shows a paged, pull-to-refresh list of successful report records with total and failure counts.
 * Each request goes through requestData, which copies pageNum into orderfailureParam and calls the
 * view model; results come back through dataObserver, and failures come back through showError.
 * pageNum is shared state: refresh, filter, error retry and the event bus reset it to 1, load-more
 * raises it, and an empty or failed later page lowers it again. type comes from the arguments and
 * selects the title, the filter type, the totals label and how report details open.
 */
package com.dalreria.broker.app.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.FragmentUtil
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.ReportRecordAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.ReporSuccessList
import com.dalreria.broker.app.home.mvvm.eneitys.SuccessfulReportDataListBean
import com.dalreria.broker.app.home.mvvm.model.ReporRecordModel
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.home_fragment_report_record.*

class ReportRecordFragment : BaseFragment<ReporRecordModel>() {
    private var adapter: ReportRecordAdapter? = null
    // Parameter object reused by every request; onActivityResult replaces it with the one returned
    // from the filter screen.
    private var orderfailureParam = CusterParam()
    // Backing list handed to the adapter at construction; it is changed in place so the adapter
    // sees every update.
    private val datas = arrayListOf<SuccessfulReportDataListBean>()
    private var pageNum = 1
    private var type = 1

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_report_record
    }

    override fun initView() {
        // Without arguments type is 1; with arguments but no "type" key, Bundle.getInt yields 0,
        // which the code treats like any non-2 type.
        type = if (arguments == null) 1 else arguments!!.getInt("type")
        // This is null only when arguments is null; a missing key still gives 0, which is then set
        // as buildingProjectId.
        val buildingProjectId: Int? = arguments?.getInt("buildingProjectId")
        getHeaderLayout()?.titleView?.text = if (type == 2) "历史推荐" else "推荐记录"
        orderfailureParam.type = type
        buildingProjectId?.apply { orderfailureParam.buildingProjectId = buildingProjectId }
        headerlayout.menuTwoView.setOnClickListener {
            // Filter type 2 is used for type 2 and 3 for all others, set just before opening the
            // filter screen.
            orderfailureParam.filterType = if (type == 2) 2 else 3
            FragmentUtil.startForResultFilter(thisFragment, orderfailureParam)
        }
        tv_report_fail.setOnClickListener {
            toReportFailRecordFragment(buildingProjectId)
        }
        // Retry after an error restarts from page 1 and hides both counters until the next result
        // shows them.
        recv_record.setErrorClickListener {
            pageNum = 1
            tv_total.visibility = View.GONE
            tv_report_fail.visibility = View.GONE
            requestData(true)
        }
        recv_record.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageNum = 1
                requestData(false)
            }

            override fun onRefreshLoadMore() {
                // The page is raised before the request; dataObserver or showError lowers it again
                // if that page comes back empty or fails.
                pageNum++
                requestData(false)
            }
        })
        // The item callback forwards position and name view to completionNumber; the !! throws if
        // the adapter passes null.
        adapter = ReportRecordAdapter(thisContext, datas, R.layout.home_item_person_report_record) { position, tv_name ->
                viewModel.completionNumber(position!!, tv_name!!)
            }
        adapter?.setToReportFragmentBehavior("jjy-0029")
        adapter?.setToCustomerDetailsBehavior("jjy-0030")
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_report_details -> {
                    // For type 2, the link opens through toReportDetail so that its BehaviorClick
                    // code applies; other types load the URL directly.
                    if (type == 2) {
                        toReportDetail(datas[position].reportDetailUrl)
                    } else {
                        WebViewLoad.load(datas[position].reportDetailUrl)
                    }
                }

            }
        }
        recv_record.listView.layoutManager = LinearLayoutManager(thisContext)
        recv_record.setAdapter(adapter)
        requestData(true)
        // Only a visible fragment reloads on this event; a hidden one keeps its current list until
        // it refreshes again.
        LiveEventBus.get("refreshReportList", String::class.java).observe(this, {
            if (isVisible){
                pageNum = 1
                tv_total.visibility = View.GONE
                tv_report_fail.visibility = View.GONE
                requestData(true)
            }
        })
    }

    override fun dataObserver() {
        registerObserver(ReporSuccessList::class.java).observe(this, Observer { it ->
            with(recv_record) {
                showView()
                tv_total.visibility = View.VISIBLE
                tv_report_fail.visibility = View.VISIBLE
                if (type == 2) {
                    tv_total.text = "推荐成功：${it.successfulReportDataTotal}"
                }else {
                    tv_total.text = "总计：${it.successfulReportDataTotal}"
                }
                tv_report_fail.text = "失败：${it.failureReportTotal}"
                // Page 1 replaces the list and later pages append, so 10 items on refresh plus 5
                // on load-more gives 15 rows.
                if (pageNum == 1) {
                    datas.clear()
                }
                datas.addAll(it.successfulReportDataList)
                this@ReportRecordFragment.adapter?.adaperNotifyDataSetChanged()
                onRefreshComplete()
            }
            with(recv_record) {
                // The empty view appears only when the first page has no rows; an empty later page
                // keeps the existing rows shown.
                if (pageNum == 1 && datas.size == 0) {
                    showEmpty()
                } else {
                    showView()
                }
            }
            // An empty later page moves pageNum back, so page 3 coming back empty sets it to 2 and
            // the next load-more asks for page 3 again.
            if (it.successfulReportDataList!=null && it.successfulReportDataList!!.size == 0) {
                if (pageNum >= 2)
                    pageNum--
            }
        })
    }
    @BehaviorClick(code = "jjy-0026")
    fun setFilterAndRequestData(){
        pageNum = 1
        tv_total.visibility = View.GONE
        tv_report_fail.visibility = View.GONE
        requestData(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2304 && resultCode == Activity.RESULT_OK) {
            orderfailureParam = data?.getSerializableExtra("filterKey") as CusterParam
            setFilterAndRequestData()
        }
    }
    override fun showError(state: Int, msg: String) {
        // States 1 and 2 stop the refresh, lower the page on load-more failures and show the
        // list's error view; other states only show a toast.
        if (state == 1 || state == 2) {
            if (pageNum >= 2)
                pageNum--
            with(recv_record) {
                onRefreshComplete()
                showError(msg)
            }
        } else {
            toast(msg)
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // After a successful action, the list reloads from page 1 without the loading view.
        pageNum = 1
        requestData(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun requestData(isShowLoading: Boolean) {
        if (isShowLoading) {
            recv_record.showLoading()
        }
        orderfailureParam.pageNum = pageNum
        // Type 2 passes "jjy-0025" as the second argument; other types pass an empty string.
        viewModel.getSuccessfulReportData(orderfailureParam,if (type == 2)"jjy-0025" else "")
    }

    @BehaviorClick(code = "jjy-0031")
    private fun toReportDetail(reportDetailUrl: String) {
        WebViewLoad.load(reportDetailUrl)
    }

    @BehaviorClick(code = "jjy-0028")
    private fun toReportFailRecordFragment(buildingProjectId: Int?) {
        val bundle = Bundle()
        // The id is added to the bundle only when it is non-null.
        buildingProjectId?.let {
            bundle.putInt("buildingProjectId", it)
        }
        startActivityToFragment(ReportFailRecordFragment::class.java, bundle)
    }
}
