/*
 * Shows a paged list of visitor records in an empty-state layout that also handles retry,
 * pull-to-refresh and load-more. pageNum is the shared cursor: refresh and retry reset it to 1,
 * load-more advances it, and the observer and showError step it back when a later page comes back
 * empty or fails. Each answer also fills the counters for all customers, recommend records and
 * visitors in the parent CustomerFragment's view.
 */
package com.dalreria.broker.app.customer.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.MyVisitorsAdapter
import com.dalreria.broker.app.customer.mvvm.eneitys.VisitorsBean
import com.dalreria.broker.app.customer.mvvm.model.MyVisitorsModel
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.customer_fragment_my_visitors.*

/**
 * 我的访客: the people who opened my shares, a page at a time (CustomerFragment's first tab).
 */
class MyVisitorsFragment : BaseFragment<MyVisitorsModel>() {
    var adapter: MyVisitorsAdapter? = null
    private var pageNum = 1
    // The adapter's list. It is cleared and refilled in place, so the adapter keeps the same
    // reference.
    var datas: ArrayList<VisitorsBean.MemberRecords> = arrayListOf()

    override fun setCreatedLayoutViewId() = R.layout.customer_fragment_my_visitors

    override fun isStatusBarDarkFont() = false

    override fun initView() {
        // Retry from the error view restarts at page 1 with the loading view shown.
        emptylayout_visitors.setErrorClickListener {
            pageNum = 1
            requestData(true)
        }
        emptylayout_visitors.listView.layoutManager = LinearLayoutManager(getThisContext())
        adapter = MyVisitorsAdapter(datas)
        emptylayout_visitors.adapter = adapter
        emptylayout_visitors.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageNum = 1
                requestData(false)
            }

            override fun onRefreshLoadMore() {
                // Advanced before the request; the observer or showError steps it back if that
                // page brings nothing.
                pageNum += 1
                requestData(false)
            }
        })
        // The first load shows the loading view; refresh and load-more pass false.
        requestData(true)
        setOnClickListener(R.id.tv_get_visitors)
    }

    @SingleClick
    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_get_visitors) action()
    }

    /** Opens the ways to get visitors: a house poster or my electronic business card. */
    private fun action() {
        startActivityToFragment(ShareReceiveVisitorsFragment::class.java, null)
    }

    override fun dataObserver() {
        registerObserver(VisitorsBean::class.java).observe(this) { visitors: VisitorsBean ->
            emptylayout_visitors.onRefreshComplete()
            emptylayout_visitors.showView()
            // The counters live in the parent CustomerFragment's view; under any other parent they
            // are skipped.
            val parent = (parentFragment as? CustomerFragment)?.view
            if (parent != null) {
                if (visitors.customerCount != null) parent.findViewById<TextView>(R.id.tv_all_customer).text = visitors.customerCount
                if (visitors.recordCount != null) parent.findViewById<TextView>(R.id.tv_recommend_record).text = visitors.recordCount
                // visitorCount is used first. Without it the numeric count is shown, and 0 when
                // both are missing.
                parent.findViewById<TextView>(R.id.tv_my_visitors).text =
                    visitors.visitorCount ?: (visitors.count ?: 0).toString()
            }
            // Page 1 replaces the list, so a refresh never stacks new rows on top of old ones.
            if (pageNum == 1) {
                datas.clear()
            }
            visitors.memberRecords?.let { datas.addAll(it) }
            // An empty first page shows the empty view instead of notifying the adapter.
            if (pageNum == 1 && datas.isEmpty()) {
                emptylayout_visitors.showEmpty()
            } else {
                adapter?.adaperNotifyDataSetChanged()
            }
            // An empty later page is the end: the next load-more asks for the same page again.
            if (visitors.memberRecords.isNullOrEmpty() && pageNum >= 2) {
                pageNum -= 1
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        // With nothing shown yet, the error replaces the list. Otherwise the rows stay and only
        // the page is stepped back. Example: a load-more to page 3 fails, pageNum returns to 2,
        // and the next load-more asks for page 3 again.
        if (pageNum == 1 && datas.isEmpty()) {
            emptylayout_visitors.showError(msg)
            return
        }
        if (pageNum > 1) pageNum -= 1
        emptylayout_visitors.onRefreshComplete()
    }

    private fun requestData(isShowLoading: Boolean) {
        if (isShowLoading) emptylayout_visitors.showLoading()
        // Only the page number is sent; results come back through the VisitorsBean observer.
        viewModel.getallvisitors(pageNum)
    }

    companion object {
        fun newInstance(): MyVisitorsFragment {
            return MyVisitorsFragment()
        }
    }
}
