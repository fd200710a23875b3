/*
 * Shows one commission status as a paged list with type tabs and row checkboxes, and writes totals
 * into the parent MyCommissionFragment's views. A load starts in fetchData, which sends the
 * parent's filters, the status, the page and the selected type to the view model; dataObserver
 * gets the reply, fills or extends detailList and refreshes both adapters. Tab clicks,
 * pull-to-refresh and reset all go back through fetchNewData or fetchData. The parent's price,
 * settle bar and select-all box are written only while currentType equals thisType. The parent's
 * views are reached by casting parentFragment, so this page must be hosted by
 * MyCommissionFragment.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.MyCommissionDetailAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.MyCommisionBean
import com.dalreria.broker.app.mine.mvvm.model.PersonalInfoViewModel
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import java.math.BigDecimal
import kotlinx.android.synthetic.main.mine_fragment_mycommission_detail.*
import org.wcy.android.utils.ForPxTp

class MyComissionDetailFragment : BaseFragment<PersonalInfoViewModel>(){
    /**
     * Holds the last reply so showAll can refill the parent's price without a new request.
     */
    private var mBean: MyCommisionBean? = null
    val detailList = mutableListOf<MyCommisionBean.CommissionListBean>()

    /**
     * Status of this page, 1 to 3, read from the "type" argument; it picks the amount field and
     * whether rows can be checked.
     */
    private var thisType = 1
    /**
     * One-based page number, raised before a load-more request and lowered again if that page
     * fails or comes back empty.
     */
    private var pageIndex = 1
    /**
     * Running sum of brokerageAmount over checked rows: checking 12.50 and 3.25 gives 15.75, and
     * unchecking the first leaves 3.25.
     */
    var allMoney = BigDecimal(0.0)
    var mAdapter: MyCommissionDetailAdapter? = null
    var commsionTypeData = arrayListOf<MyCommisionBean.CommissionTypesBean>()
    var checkIndex = 0// 默认第一条
    /**
     * Type sent with every request. It stays null until the first reply brings types, then
     * defaults to the first one.
     */
    var checkCommsionData: MyCommisionBean.CommissionTypesBean? = null
    /**
     * Status the parent is showing now, set through showAll.
     */
    private var currentType: Int = 1

    override fun setCreatedLayoutViewId(): Int = R.layout.mine_fragment_mycommission_detail

    companion object {
        /**
         * The type is stored under "type" and read back with a default of 1 when absent.
         */
        fun newInstance(type: Int): MyComissionDetailFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = MyComissionDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        mAdapter = MyCommissionDetailAdapter(detailList)
        mAdapter?.setType(thisType)
        mEmptyLayout.setAdapter(mAdapter)

        // Tabs are laid out four to a row, inset 10dp on each side.
        tabRcy.layoutManager = GridLayoutManager(getThisContext(), 4)
        var lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = ForPxTp.dip2px(getThisContext(), 10f)
        lp.rightMargin = ForPxTp.dip2px(getThisContext(), 10f)
        tabRcy.layoutParams = lp
        tabAdapter = object : CommonRecyclerAdapter<MyCommisionBean.CommissionTypesBean>(R.layout.mine_item_commsion_type, commsionTypeData) {
            override fun convert(holder: ViewRecyclerHolder, item: MyCommisionBean.CommissionTypesBean) {
                var checkbox = holder.getView(R.id.checkBox) as CheckBox
                checkbox.text = item.description
                // The position is found by equality on each bind, so the tab matching checkIndex
                // draws as selected.
                val index = commsionTypeData.indexOf(item)
                checkbox.setSelected(checkIndex == index)
                checkbox.setOnClickListener {
                    checkCommsionData = item
                    // The clicked type is stored even on a repeat click, but only a new tab
                    // reloads page one and, for status 1, drops the current selection.
                    if (checkIndex == index) return@setOnClickListener
                    checkIndex = index
                    tabAdapter?.adaperNotifyDataSetChanged()
                    pageIndex = 1
                    fetchData(true)
                    if (thisType == 1) setCancelAllCheck()
                }
            }
        }
        tabRcy.adapter = tabAdapter
        mEmptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                fetchNewData()
            }

            override fun onRefreshLoadMore() {
                // Raised first so the request asks for the next page; dataObserver or showError
                // lowers it if nothing comes back.
                ++pageIndex
                fetchData(false)
            }
        })
        mAdapter?.addChildClickViewIds(R.id.checked)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.checked) {
                if ((view as CheckBox).isChecked) {
                    // Rows are tracked by commission number as text, and the amount is added to or
                    // taken from the sum on each toggle.
                    mAdapter?.checkedList!!.add(detailList[position].commissionNum.toString())
                    allMoney = allMoney.add(BigDecimal(detailList[position].brokerageAmount))
                } else {
                    mAdapter?.checkedList!!.remove(detailList[position].commissionNum.toString())
                    allMoney = allMoney.subtract(BigDecimal(detailList[position].brokerageAmount))
                }
                (parentFragment as MyCommissionFragment).requireView().findViewById<CheckBox>(R.id.checkeds).isChecked = mAdapter?.checkedList!!.size == detailList.size
                (parentFragment as MyCommissionFragment).requireView().findViewById<TextView>(R.id.tv_allmoney).text = allMoney.toString()
                mAdapter?.adaperNotifyDataSetChanged()
            }
        }
        mEmptyLayout.setErrorClickListener {
            fetchNewData(true)
        }
        fetchNewData(true)
    }

    var tabAdapter: CommonRecyclerAdapter<MyCommisionBean.CommissionTypesBean>? = null

    private fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading) {
            mEmptyLayout.showLoading()
        }
        // The parent's filter and order id go with every request, so changing them needs a new
        // fetch to take effect.
        viewModel.getMyCommisionData((parentFragment as MyCommissionFragment).filtrateInfo, (parentFragment as MyCommissionFragment).orderInfoId, thisType, pageIndex, checkCommsionData)
    }

    fun fetchNewData(isShowLoading: Boolean = false) {
        pageIndex = 1
        // Selection exists only on status 1, and it is cleared only after initView has built the
        // adapter.
        if (thisType == 1 && mAdapter != null) {
            setCancelAllCheck()
        }
        fetchData(isShowLoading)
    }

    private fun setCancelAllCheck() {
        // Empties the selection, unticks select-all, and resets the sum and the parent's total to
        // zero.
        mAdapter?.checkedList!!.clear()
        (parentFragment as MyCommissionFragment).requireView().findViewById<CheckBox>(R.id.checkeds).isChecked = false
        mAdapter?.adaperNotifyDataSetChanged()
        allMoney = BigDecimal(0.0)
        (parentFragment as MyCommissionFragment).requireView().findViewById<TextView>(R.id.tv_allmoney).text = "0.00"
    }

    override fun dataObserver() {
        liveData(MyCommisionBean::class.java).observe(this) {
            if (it != null) {
                mBean = it
                if (isFirstLoad) {
                    isFirstLoad = false
                }
                // Tabs show only with two or more types; a single type is still stored for
                // requests. With no types the old list is kept.
                if (it.commissionTypes != null && it.commissionTypes.size > 1) {
                    tabRcy.visibility = View.VISIBLE
                    setCommsionTypeData(it.commissionTypes!!)
                    tabAdapter?.adaperNotifyDataSetChanged()
                } else if (it.commissionTypes != null && it.commissionTypes.size == 1) {
                    tabRcy.visibility = View.GONE
                    setCommsionTypeData(it.commissionTypes!!)
                } else {
                    tabRcy.visibility = View.GONE
                }
                // Page one replaces the list or shows the empty view; later pages append, and an
                // empty later page only steps pageIndex back.
                if (pageIndex == 1) {
                    if (it.commissionList.size == 0) {
                        mEmptyLayout.showEmpty()
                        detailList.clear()
                    } else {
                        mEmptyLayout.showView()
                        detailList.clear()
                        detailList.addAll(it.commissionList)
                        mAdapter?.setType(thisType)
                    }
                } else {
                    if (it.commissionList.size == 0) {
                        pageIndex--
                    } else {
                        detailList.addAll(it.commissionList)
                        mAdapter?.setType(thisType)
                    }
                }

                mAdapter?.adaperNotifyDataSetChanged()
                val thisFt = parentFragment as MyCommissionFragment
                // Picks the amount matching this page's status, and only while that status is
                // shown.
                if (currentType == thisType) thisFt.requireView().findViewById<TextView>(R.id.tv_price).text = when (thisType) {
                    1 -> it.pendApplicationAmount.toString()
                    2 -> it.pendReviewAmount.toString()
                    3 -> it.overReviewAmount.toString()
                    else -> ""
                }
                // The three status counts are written on every reply, whichever page sent it.
                thisFt.requireView().findViewById<RadioButton>(R.id.rb_dsq).text = "${it.totalPendingApplication}\n待申请(笔)"
                thisFt.requireView().findViewById<RadioButton>(R.id.rb_dsh).text = "${it.totalPendingReview}\n已申请(笔)"
                thisFt.requireView().findViewById<RadioButton>(R.id.rb_djs).text = "${it.totalAudited}\n已结算(笔)"
                // The select-all box is ticked only when every loaded row is checked. Like tv_price,
                // the settle bar is set only by the page of the status shown.
                if (currentType == thisType && thisType == 1 && detailList.size > 0) {
                    thisFt.requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                    thisFt.requireView().findViewById<CheckBox>(R.id.checkeds).isChecked = mAdapter?.checkedList!!.size == detailList.size
                } else if (currentType == thisType) {
                    thisFt.requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                    thisFt.requireView().findViewById<CheckBox>(R.id.checkeds).isChecked = false
                }
            }
            // Ends the refresh or load-more spinner even when the reply is null.
            mEmptyLayout.onRefreshComplete()

        }
    }


    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            // Reads the status from the arguments and loads on the first resume only.
            thisType = if (arguments != null) requireArguments().getInt("type", 1) else 1
            fetchNewData(true)
        }
    }

    override fun reset() {
        if (commsionTypeData.isNotEmpty()) {
            // Sends the tab at checkIndex again before reloading from page one.
            checkCommsionData = commsionTypeData[checkIndex]
        }
        fetchNewData(true)
    }

    override fun getStateEventKey(): String {
        // Returns the status as the key, setting thisType from the arguments as it does so.
        thisType = if (arguments != null) requireArguments().getInt("type", 1) else 1
        return thisType.toString()
    }

    override fun showError(state: Int, msg: String) {
        // A failed first page shows the error view and hides the settle bar if this status is
        // shown; a failed later page steps pageIndex back and shows the message.
        if (pageIndex == 1) {
            mEmptyLayout.showError()
            if (currentType == thisType) (parentFragment as MyCommissionFragment).requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
        } else {
            pageIndex--
            toast(msg)
        }
    }

    /**
     * Switches the shown status and refills the price from the last reply; nothing changes before
     * a reply has arrived.
     */
    fun showAll(currentType: Int) {
        this.currentType = currentType
        if (mBean != null) {
            (parentFragment as MyCommissionFragment).requireView().findViewById<TextView>(R.id.tv_price).text = when (currentType) {
                1 -> mBean!!.pendApplicationAmount.toString()
                2 -> mBean!!.pendReviewAmount.toString()
                3 -> mBean!!.overReviewAmount.toString()
                else -> ""
            }
        }


    }

    fun setCommsionTypeData(commissionTypes: List<MyCommisionBean.CommissionTypesBean>) {
        this.commsionTypeData.clear()
        this.commsionTypeData.addAll(commissionTypes)
        // Defaults the request type to the first entry only if none is chosen yet; callers pass at
        // least one entry.
        if (checkCommsionData == null) checkCommsionData = commissionTypes[0]
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
