/*
 * Shows a paged list of failed recommendation records for one customer archive id taken from the
 * arguments, with no project filter. Refresh, error retry and the refreshReportList bus event
 * reset pageNum to 1 and call requestData, while load-more increments pageNum first. requestData
 * puts the id and the page into one reused request object for the view model. The observer then
 * rebuilds or extends datas, updates the total line and picks the empty or list state.
 */
package com.dalreria.broker.app.home.ui

import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.ReportFailsRecordAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.FailureReportDataListBean
import com.dalreria.broker.app.home.mvvm.eneitys.OrderFailureListBen
import com.dalreria.broker.app.home.mvvm.model.ReporRecordModel
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.home_fragment_report_fail_record.*

/**
 * 推荐失败记录列表：根据brokerCustomArchivesId 获取所有 该客户的失败记录
 */

@Route(path = "/home/ReportFailSingleRecordFragment")
class ReportFailSingleRecordFragment : BaseFragment<ReporRecordModel>() {
    private var brokerCustomArchivesId: Int? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_report_fail_record
    }

    override fun setTitle(): String {
        return "推荐失败记录"
    }

    override fun initView() {
        // Null when the arguments are missing; 0 when only the key is missing.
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
        adapters = ReportFailsRecordAdapter(thisContext, datas)
        recv_record.setAdapter(adapters)
        requestData()

        LiveEventBus
            .get("refreshReportList", String::class.java)
            .observe(this, Observer {
                // Hidden instances skip this reload.
                if (isVisible){
                    pageNum=1
                    requestData()
                }
            })
    }

    // The same object is sent each time, so values set on it carry over between pages.
    private var orderfailureParam = CusterParam()
    private var pageNum = 1
    private var datas = ArrayList<FailureReportDataListBean>()
    private var adapters: ReportFailsRecordAdapter? = null
    private fun requestData() {
        tv_total.visibility=View.GONE
        // Only the first page replaces the list area with the loading view.
        if (pageNum==1){
            recv_record.showLoading()
        }


        // An id of 0 leaves the field as it was, while null passes this check and is written.
        if (brokerCustomArchivesId!=0){
            orderfailureParam.brokerCustomArchivesId = brokerCustomArchivesId
        }

        orderfailureParam.pageNum = pageNum
        mViewModel.getFailureReportData(orderfailureParam)
    }

    override fun dataObserver() {
        registerObserver(OrderFailureListBen::class.java).observe(this, Observer {
            recv_record.showView()
            // Page 1 clears the old rows and later pages append, so two pages of 10 rows give 20
            // rows.
            if (pageNum == 1) {
                datas.clear()
            }
            tv_total.visibility=View.VISIBLE
            tv_total.text = "总计：${it.failureReportDataTotal}"
            datas.addAll(it.failureReportDataList)
            adapters?.adaperNotifyDataSetChanged()
            // The list counts rows from all loaded pages, so the empty view appears only when none
            // were found.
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
        // Ends any pull or load-more spinner before the error view replaces the list.
        recv_record.onRefreshComplete()
        recv_record.showError(msg)
    }


}
