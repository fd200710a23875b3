/*
 * Shows a paged list of failed recommendation records, filtered by the building project and
 * customer archive ids from the arguments. Refresh, error retry and the refreshReportList bus
 * event all reset pageNum to 1 and call requestData, while load-more increments pageNum first.
 * requestData copies the filters and the page into one reused request object and asks the view
 * model. The response observer then replaces or extends datas and sets the total line and the list
 * state.
 */
package com.dalreria.broker.app.home.ui

import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.ReportFailRecordAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.FailureReportDataListBean
import com.dalreria.broker.app.home.mvvm.eneitys.OrderFailureListBen
import com.dalreria.broker.app.home.mvvm.model.ReporRecordModel
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.home_fragment_report_fail_record.*

/**
 * 推荐失败记录列表
 */

@Route(path = "/home/ReportFailRecordFragment")
class ReportFailRecordFragment : BaseFragment<ReporRecordModel>() {
    // Stays null when there are no arguments; getInt yields 0 when only the key is missing.
    private var buildingProjectId: Int? = null
    private var brokerCustomArchivesId: Int? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_report_fail_record
    }

    override fun setTitle(): String {
        return "推荐失败记录"
    }

    override fun initView() {
        buildingProjectId = arguments?.getInt("buildingProjectId")
        brokerCustomArchivesId = arguments?.getInt("brokerCustomArchivesId")
        recv_record.setErrorClickListener {
            pageNum=1
            requestData()
        }
        recv_record.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageNum = 1
                requestData()
            }

            override fun onRefreshLoadMore() {
                ++pageNum
                requestData()
            }
        })
        recv_record.listView.layoutManager = LinearLayoutManager(thisContext)
        adapter = ReportFailRecordAdapter(thisContext, datas)
        recv_record.setAdapter(adapter)
        requestData()

        LiveEventBus
            .get("refreshReportList", String::class.java)
            .observe(this, Observer {
                // Only a visible fragment reloads on this event.
                if (isVisible){
                    pageNum=1
                    requestData()
                }
            })
    }

    // The same object is reused for every request, so a filter set once keeps its value on later
    // pages.
    private var orderfailureParam = CusterParam()
    private var pageNum = 1
    private var datas = ArrayList<FailureReportDataListBean>()
    private var adapter: ReportFailRecordAdapter? = null
    private fun requestData() {
        tv_total.visibility=View.GONE
        // Later pages keep the current list on screen instead of showing the loading view.
        if (pageNum==1){
            recv_record.showLoading()
        }

        // An id of 0 leaves the filter unset, but a null id is not 0, so null is written.
        if (buildingProjectId!=0){
            orderfailureParam.buildingProjectId = buildingProjectId
        }

        if (brokerCustomArchivesId!=0){
            orderfailureParam.brokerCustomArchivesId = brokerCustomArchivesId
        }

        orderfailureParam.pageNum = pageNum
        mViewModel.getFailureReportData(orderfailureParam)
    }

    override fun dataObserver() {
        registerObserver(OrderFailureListBen::class.java).observe(this, Observer {
            recv_record.showView()
            // Page 1 replaces the list; for example, a load-more to page 3 appends its rows after
            // those of pages 1 and 2.
            if (pageNum == 1) {
                datas.clear()
            }
            tv_total.visibility=View.VISIBLE
            tv_total.text = "总计：${it.failureReportDataTotal}"
            datas.addAll(it.failureReportDataList)
            adapter?.adaperNotifyDataSetChanged()
            // The empty view is chosen only when nothing has been loaded across all pages, and
            // then the total line is hidden.
            if (datas.size == 0) {
                recv_record.showEmpty()
                tv_total.visibility=View.GONE
            } else {
                recv_record.onRefreshComplete()
                tv_total.visibility=View.VISIBLE
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        recv_record.onRefreshComplete()
        recv_record.showError(msg)
    }


}
