/*
 * Shows a paged customer list that reloads from page one on first display, pull to refresh, the
 * retry button, a sort choice, a returned filter result or a "recordSuccess" bus event, and
 * fetches the next page on load-more. Every path sets custerParam, whose pageNum is shared state,
 * and then calls requestData, which hands it to the view model. The dataObserver callback and
 * showError read pageNum back to decide whether to replace or append rows and how to roll the page
 * back. Totals are written into views owned by the parent CustomerFragment.
 */
package com.dalreria.broker.app.customer.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.mvvm.eneitys.CustomerFilterBen
import com.dalreria.broker.app.base.utils.BehaviorBundleUtil
import com.dalreria.broker.app.base.utils.FragmentUtil
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.CustomerAdapter
import com.dalreria.broker.app.customer.event.RecordSuccessEvent
import com.dalreria.broker.app.customer.mvvm.eneitys.CustomerListBen
import com.dalreria.broker.app.customer.mvvm.model.CustomerListModel
import com.dalreria.broker.app.widget.CustomerFilterDialog
import com.dalreria.broker.app.widget.EmptyLayout
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.customer_fragment_all_customer.*

class AllCustomerFragment : BaseFragment<CustomerListModel>(){
    var adapter: CustomerAdapter?=null
    // The single request state; whichever path last set pageNum decides how the next response is
    // merged.
    var custerParam = CusterParam()
    // Index of the chosen sort option, passed back to the dialog so it opens on the current
    // choice.
    private var positions = 0
    var datas: ArrayList<CustomerListBen.CustomerList>? = arrayListOf()
    override fun setCreatedLayoutViewId()= R.layout.customer_fragment_all_customer

    override fun isStatusBarDarkFont()=false

    override fun initView() {
        custerParam.timeType=0
        emptylayout_custom.setErrorClickListener {
            custerParam.pageNum = 1
            requestData(true)
        }
        emptylayout_custom.listView.layoutManager = LinearLayoutManager(getThisContext())
        // The adapter wraps this same datas instance, so clearing or adding to datas and then
        // notifying is enough to redraw.
        adapter = datas?.let { CustomerAdapter(getThisContext(), it) }
        emptylayout_custom.adapter=adapter
        requestData(true)
        emptylayout_custom.setOnRefreshListener(object:MaterialRefreshListener{
            override fun onRefresh() {
                custerParam.pageNum = 1
                requestData(false)
            }
            override fun onRefreshLoadMore() {
                // The page is advanced before the request; an empty or failed page later steps it
                // back.
                custerParam.pageNum += 1
                requestData(false)
            }
        })
        setOnClickListener(R.id.tv_cus_filter,R.id.right_btn,R.id.img_entry)
        // A successful record elsewhere reloads the list from page one with the loading view.
        LiveEventBus.get("recordSuccess", RecordSuccessEvent::class.java)
            .observe(this) {
                custerParam.pageNum = 1
                requestData(true)
            }
    }
    @SingleClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cus_filter -> CustomerFilterDialog(
                getThisContext(),
                tv_cus_filter,
                positions,
                1
            ) { bean: CustomerFilterBen?, position: Int ->
                tv_cus_filter.text=bean?.cusName
                positions=position
                // sortOrder is one-based, so picking position 2 sends sortOrder 3.
                custerParam.sortOrder = positions + 1
                custerParam.pageNum = 1
                requestData(true)
            }.showDialog()
            R.id.right_btn->{
                custerParam.filterType = 1
                // The filter screen receives this param and returns a replacement through
                // onActivityResult.
                FragmentUtil.startForResultFilter(getThisFragment(), custerParam)
            }
            R.id.img_entry-> toRecordCustomerFragment()
        }
    }
    override fun dataObserver() {
        (registerObserver(CustomerListBen::class.java)  .observe(this) { customerList: CustomerListBen ->
            emptylayout_custom .onRefreshComplete()
            emptylayout_custom .showView()
            (parentFragment as CustomerFragment).view!!.findViewById<TextView>(R.id.tv_all_customer).text=customerList.customerCount
            (parentFragment as CustomerFragment).view!!.findViewById<TextView>(R.id.tv_recommend_record).text=customerList.recordCount
            (parentFragment as CustomerFragment).view!!.findViewById<TextView>(R.id.tv_my_visitors).text=customerList.visitorCount
            // Page one replaces the rows; later pages append to them.
            if (custerParam.pageNum == 1) {
                datas?.clear()
            }
            datas?.addAll(customerList.customerList)
            if (custerParam.pageNum==1 && datas?.size == 0){
                emptylayout_custom.showEmpty()
            }
            else {
                adapter?.adaperNotifyDataSetChanged()
            }
            // If page 3 comes back empty, pageNum returns to 2, so the next load-more asks for
            // page 3 again.
            if (customerList.customerList?.size == 0
                 && custerParam.pageNum >= 2
            ) {
                custerParam.pageNum -= 1
            }
        })
    }
    override fun showError(state: Int, msg: String) {
        // A first-page failure with no rows shows the error layout, whose retry reloads page one;
        // in any other case the page is stepped back and the current rows stay.
        if (custerParam.pageNum == 1) {
            if (datas?.size == 0) {
                emptylayout_custom .showError(msg)
                return
            }
        }
        custerParam.pageNum -= 1
        emptylayout_custom .onRefreshComplete()
    }


    private fun requestData(isShowLoading: Boolean) {
        // Pull to refresh and load-more pass false because the refresh layout shows its own
        // indicator.
        if (isShowLoading) emptylayout_custom .showLoading()
        viewModel.getCustomerList(custerParam)
    }

    /**
     * 打开推荐记录界面
     */
    @BehaviorClick(code = "jjy-0079")
    private fun toRecordCustomerFragment() {
        startActivityToFragment(
            RecordCustomerFragment::class.java,
            BehaviorBundleUtil.getBundle("jjy-0080")
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2304 && resultCode == Activity.RESULT_OK) {
            // The whole param object is replaced by the one the filter screen returns, so its sort
            // and filter fields take over.
            custerParam = data?.getSerializableExtra("filterKey") as CusterParam
            custerParam.pageNum = 1
            requestData(true)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        fun newInstance(): AllCustomerFragment {
            return AllCustomerFragment()
        }
    }
}
