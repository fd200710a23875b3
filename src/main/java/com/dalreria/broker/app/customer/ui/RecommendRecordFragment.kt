/*
 * Shows a paged list of successful report records, with a project picker, a filter screen and a
 * failure count that opens the failure list. On start, initView wires the views and asks for the
 * project list. The project observer stores it and asks for page 1. requestData copies pageNum
 * into orderfailureParam before each call to the view model, and the ReporSuccessList observer
 * fills datas and the parent's counters. pageNum is the shared cursor. It goes back to 1 on a
 * refresh, a filter result, a project pick, the refresh event or a success. Load-more raises it,
 * and an empty page or an error of code 1 or 2 lowers it again.
 */
package com.dalreria.broker.app.customer.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.FragmentUtil
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.ReportRecordAdapter
import com.dalreria.broker.app.customer.mvvm.eneitys.ProjectInfoCombo
import com.dalreria.broker.app.customer.mvvm.eneitys.ReporSuccessList
import com.dalreria.broker.app.customer.mvvm.model.ReporRecordModel
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.broker.app.widget.widget.OptionSelect
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import org.wcy.android.live.BaseListVo

class RecommendRecordFragment :
    BaseFragment<ReporRecordModel>() {
    /**
     * Built in initView, so it stays null until then; this is why calls on it use ?.
     */
    private var adapter: ReportRecordAdapter? = null
    /**
     * Stays null until the project observer runs. The retry handler and setShowProduct check it to
     * decide whether projects must be fetched first.
     */
    var comboProjectList: List<ProjectInfoCombo>? = null
    /**
     * Sent with every list request. A filter result replaces it whole, the project picker sets its
     * projectInfoId, and filterType is set just before the filter screen opens.
     */
    private var orderfailureParam = CusterParam()
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then the
     * adapter is notified.
     */
    private val datas: ArrayList<ReporSuccessList.SuccessfulReportDataList> = ArrayList()
    /**
     * Example: load-more moves it from 1 to 2. If page 2 comes back empty, the observer moves it
     * back to 1, so the next load-more asks for page 2 again.
     */
    private var pageNum = 1 //默认1开始


    companion object {
        fun newInstance(): RecommendRecordFragment {
            return RecommendRecordFragment()
        }
    }

    @BehaviorClick(code = "jjy-0086")
    private fun toReportDetail(url: String) {
        WebViewLoad.load(url)
    }

    @BehaviorClick(code = "jjy-0083")
    private fun toReportFailRecordFragment() {
        startActivityToFragment(RouteNavigation.navigates("/home/ReportFailRecordFragment").javaClass, null)
    }

    /**
     * The loading overlay appears only for reloads the user starts. Pull-to-refresh and load-more
     * leave the list on screen.
     */
    private fun requestData(showLoading: Boolean) {
        if (showLoading) {
            requireView().findViewById<EmptyLayout>(R.id.recv_record).showLoading()
        }

        // The page is read at this point, so callers must set pageNum before calling.
        orderfailureParam.pageNum = pageNum
        viewModel.getSuccessfulReportData(orderfailureParam, "jjy-0081")
    }


    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_report_fail)
            .setOnClickListener(View.OnClickListener { toReportFailRecordFragment() });
        // On retry, if projects never arrived they are fetched first, and their observer then
        // requests the list. Otherwise only the list is reloaded.
        requireView().findViewById<EmptyLayout>(R.id.recv_record)
            .setErrorClickListener(EmptyLayout.ErrorClickListener {
                if (comboProjectList == null) {
                    viewModel.projectInfoCombo()
                } else {
                    requestData(true)
                }
            })


        requireView().findViewById<EmptyLayout>(R.id.recv_record).setOnRefreshListener(object :
            MaterialRefreshListener {
            override fun onRefresh() {
                // Page 1 makes the observer clear datas before it adds the new rows.
                pageNum = 1
                requestData(false)
            }

            override fun onRefreshLoadMore() {
                pageNum++
                requestData(false)
            }
        })

        // The callback passes houseCode and reportID to completionNumber; the !! operator throws
        // if either is null.
        adapter = ReportRecordAdapter(
            getThisContext(),
            datas, R.layout.customer_item_report_record
        ) { houseCode, reportID ->
            viewModel.completionNumber(houseCode!!, reportID!!)
        }
        adapter?.setToReportFragmentBehavior("jjy-0084")
        adapter?.setToCustomerDetailsBehavior("jjy-0085")
        // position indexes datas directly because the adapter shows that same list.
        adapter?.setOnItemChildClickListener { adapter, view, position ->

            if (view.id == R.id.tv_report_details) {

                toReportDetail(datas[position].reportDetailUrl)
            }
        }

        requireView().findViewById<EmptyLayout>(R.id.recv_record).getListView()
            .layoutManager = LinearLayoutManager(getThisContext())
        requireView().findViewById<EmptyLayout>(R.id.recv_record).setAdapter(adapter)

        // The reload runs only while the fragment is visible. The failure count is hidden until
        // the new response shows it again.
        LiveEventBus.get("refreshReportList", String::class.java).observe(this) {
            if (isVisible) {
                pageNum = 1
                requireView().findViewById<TextView>(R.id.tv_report_fail).setVisibility(View.GONE)
                requestData(true)
            }
        }

        setOnClickListener(R.id.right_btn, R.id.tvOrderTypeChange)

        // The loading overlay is shown before the project fetch, because the first list request
        // comes from the project observer without an overlay.
        requireView().findViewById<EmptyLayout>(R.id.recv_record).showLoading()

        viewModel.projectInfoCombo()
    }


    override fun dataObserver() {


        registerObserver(ReporSuccessList::class.java)
            .observe(this, { model: ReporSuccessList ->
                requireView().findViewById<EmptyLayout>(R.id.recv_record).showView()
                (parentFragment as CustomerFragment).requireView().findViewById<TextView>(R.id.tv_all_customer)
                    .text = model.customerCount
                (parentFragment as CustomerFragment).requireView().findViewById<TextView>(R.id.tv_recommend_record)
                    .text = model.successfulReportDataTotal.toString()
                (parentFragment as CustomerFragment).requireView().findViewById<TextView>(R.id.tv_my_visitors)
                    .text = model.visitorCount
                requireView().findViewById<TextView>(R.id.tv_report_fail).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_report_fail).setText("失败：" + model.failureReportTotal)
                // Page 1 replaces the rows; any later page is appended.
                if (pageNum == 1) {
                    datas.clear()
                }
                datas.addAll(model.successfulReportDataList)
                adapter?.adaperNotifyDataSetChanged()
                requireView().findViewById<EmptyLayout>(R.id.recv_record).onRefreshComplete()

                // The empty view appears only when the first page has no rows; an empty later page
                // keeps the existing list.
                if (pageNum == 1 && datas.size == 0) {
                    requireView().findViewById<EmptyLayout>(R.id.recv_record).showEmpty()
                } else {
                    requireView().findViewById<EmptyLayout>(R.id.recv_record).showView()
                }

                // The page is saved before the rollback below, so the scroll check uses the page
                // that was actually loaded.
                val loadedPage = pageNum
                // Example: pageNum 3 returns 0 rows, so pageNum goes back to 2. An empty page 1
                // stays at 1.
                if (model.successfulReportDataList != null) {
                    if (model.successfulReportDataList.size == 0) {
                        if (pageNum >= 2) {
                            pageNum--
                        }
                    }
                }

                // Scrolling to the top only after a first-page load keeps the position when more
                // rows are appended.
                if (loadedPage == 1) requireView().findViewById<EmptyLayout>(R.id.recv_record).scrollTo()
            })

        registerListObserver(ProjectInfoCombo::class.java)
            .observe(this) { data: BaseListVo<ProjectInfoCombo> ->
                comboProjectList = data.data
                // Only the label shows the first project; this observer does not change the
                // parameter.
                if (comboProjectList!!.isNotEmpty()){
                    requireView().findViewById<TextView>(R.id.tvOrderTypeChange)
                        .setText(data.data[0].projectInfoName)
                }
                // No overlay here because initView already showed the loading view.
                requestData(false)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only for request code 2304 with result -1, the value of Activity.RESULT_OK. It then
        // restarts at page 1 using the returned parameter.
        if (requestCode == 2304 && resultCode == -1) {
            orderfailureParam = data?.getSerializableExtra("filterKey") as CusterParam
            pageNum = 1
            requireView().findViewById<TextView>(R.id.tv_report_fail).setVisibility(View.GONE)
            requestData(true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.right_btn -> {
                // filterType is written into the same parameter object that is passed to the
                // filter screen.
                orderfailureParam.filterType = 3
                FragmentUtil.startForResultFilter(getThisFragment(), orderfailureParam)
            }
            R.id.tvOrderTypeChange -> setShowProduct()
        }

    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.customer_fragment_recommend_record
    }

    fun setShowProduct() {
        // Before the projects arrive, tapping the picker does nothing.
        if (comboProjectList == null) return
        val dictAlls: ArrayList<String> = ArrayList()
        for (combo in comboProjectList!!) {
            dictAlls.add(combo.projectInfoName)
        }
        val popuSelect = OptionSelect(getThisActivity())
        popuSelect.setStringsList(dictAlls)
        // options1 indexes both dictAlls and comboProjectList, which share the same order.
        popuSelect.setStringsListListener { options1, _, stringsData ->
            orderfailureParam.projectInfoId = comboProjectList!![options1].projectInfoId
            pageNum = 1
            requireView().findViewById<TextView>(R.id.tv_report_fail).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tvOrderTypeChange).setText(stringsData)
            requestData(true)
        }
        popuSelect.show(requireView().findViewById<TextView>(R.id.tvOrderTypeChange).text.toString())
    }


    override fun showError(errorCode: Int, errorMsg: String) {
        // Codes 1 and 2 are treated as list-load failures: the page is rolled back and the error
        // appears in the list area. Any other code only shows a toast.
        if (errorCode == 1 || errorCode == 2) {
            if (pageNum >= 2) {
                pageNum--
            }
            requireView().findViewById<EmptyLayout>(R.id.recv_record).onRefreshComplete()
            requireView().findViewById<EmptyLayout>(R.id.recv_record).showError(errorMsg)
        } else {
            toast(errorMsg)
        }
    }


    override fun showSuccess(successCode: Int, successMsg: String) {
        toast(successMsg)
        // After a success, the list reloads from page 1 without the overlay.
        pageNum = 1
        requestData(false)
    }


    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
