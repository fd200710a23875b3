/*
 * Shows a wallet summary above a paged list of daily income groups, with a filter for the income
 * type. On each resume, onRefresh asks the view model for the summary and for page 1 of the list.
 * The observers hand the results to setData and setList. setData caches the amounts and links that
 * later clicks use, and setList merges each page into mList. pageNum is the shared cursor:
 * load-more raises it before the request, and empty or failed pages lower it again. The filter
 * dialog changes incomeStatus and restarts from page 1.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.SmallChangeAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.SmallChangeBean
import com.dalreria.broker.app.mine.mvvm.eneitys.SmallChangeDayBean
import com.dalreria.broker.app.mine.mvvm.model.SmallChangeViewModel
import com.dalreria.broker.app.widget.CustomerFilterDialog
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.mine_fragment_small_change.*

import org.wcy.android.utils.RxDataTool

/**
 * 零钱明细
 */
@Route(path = "/mine/SmallChangeFragment")
class SmallChangeFragment: BaseFragment<SmallChangeViewModel>(),MaterialRefreshListener {

    private var isVerified = false
    var dialog: CustomerFilterDialog? = null
    lateinit var mAdapter: SmallChangeAdapter
    private val mList = mutableListOf<SmallChangeDayBean>()
    /**
     * Filled from makingMoneySecret in setData; the cheats click does nothing while it is still a
     * null string.
     */
    var urlShow = ""
    private var mHotCityName = ""
    /**
     * These three values are cached from the last summary and passed to the withdrawal screen as
     * Bundle extras.
     */
    private var mNoDrawTotalProfit :String= ""
    private var mCanDrawAmount :String = ""
    private var mVideoProfit :String = ""


    override fun initFragment() {
        super.initFragment()

        // Read when the fragment is set up and again on each resume. The withdraw click uses this cached value.
        isVerified =  UserManager.getInstance().userInfo.isVerified
        mAdapter = SmallChangeAdapter(mList)
        initchangEl()

        // All four views are routed to onClick below.
        setOnClickListener(R.id.changTvMoneyCheats,R.id.changeTvSelect,R.id.changTvMakeMoney,R.id.changIvWithdrawNow)

        dialog = CustomerFilterDialog(
                getThisContext(),
                changeTvSelect,
                0,
                3, { ben, position ->
                    changeTvSelect.text = ben?.cusName
                    // Position 0 means no filter (""), 1 and 2 send "1" and "2", and any other
                    // position keeps the current status.
                    incomeStatus =  when (position) {
                        0 -> {
                            ""
                        }
                        1 -> {
                            "1"
                        }
                        2 -> {
                            "2"
                        }
                        else -> {
                            incomeStatus
                        }
                    }
                    // Resetting to page 1 makes setList clear the old rows; onRefresh also reloads
                    // the summary.
                    pageNum = 1
                    onRefresh()
                }
        )
    }

    /**
     * This is the last page requested. Load-more increments it before fetching, and it is
     * decremented when a later page comes back empty or fails, so the next load-more asks for the
     * same page again.
     */
    var pageNum = 1//页数
    var incomeStatus = ""


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_small_change
    }

    override fun setTitle(): String? {
        return "零钱"
    }

    override fun dataObserver() {
        registerObserver(SmallChangeBean::class.java).observe(this) {
            setData(it)
        }

        registerListObserver(SmallChangeDayBean::class.java).observe(this) {
            setList(it.data)
        }
    }

    private fun initchangEl() {
        changEl.setAdapter(mAdapter)
        changEl.setMode(3)
        changEl.setView_empty_layout(R.layout.mine_empty_small_change)
        // Tapping the error view reloads only the first list page, not the summary.
        changEl.setErrorClickListener {
            refreshList()
        }
        changEl.setOnRefreshListener(this)
    }

    private fun refreshList() {
        pageNum = 1
        mViewModel.getsmallchangedetail(1,incomeStatus)
    }


    private fun setData(bean: SmallChangeBean?) {
        // Builds "¥" at 27 dp, then the amount from index 1 to the end at 45 dp, with the whole
        // string bold. For example, "12.50" gives "¥12.50", length 6, and the large span covers
        // 1..6.
        val ssb = SpannableStringBuilder("¥")
        ssb.setSpan(AbsoluteSizeSpan(27, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val ssb11 = AbsoluteSizeSpan(45, true)
        bean?.run {

            // INVISIBLE keeps the button's layout space, while the no-money hint is switched the
            // opposite way between GONE and VISIBLE.
            changIvWithdrawNow.visibility = if (bean.canWithdraw()){
                View.VISIBLE
            }else{
                View.INVISIBLE
            }
            changLlNoMoney.visibility = if (bean.canWithdraw()){
                View.GONE
            }else{
                View.VISIBLE
            }


            ssb.append(noDrawTotalProfit).setSpan(ssb11, 1, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            changeTvMoney.text = ssb
            changeTvCan.text = "满" + canDrawAmount + "元可提现"
            changTvIncomeToday.text = "¥ $todayProfit"
            changTvIncomeAll.text = "¥ $totalProfit"
            urlShow = makingMoneySecret
            // An empty city name in a new summary does not overwrite the one already cached.
            if (!TextUtils.isEmpty(hotCityName)) {
                mHotCityName = hotCityName
            }
            (noDrawTotalProfit).also {
                mNoDrawTotalProfit = it
            }
            (canDrawAmount).also {
                mCanDrawAmount = it
            }
            (videoProfit).also {
                mVideoProfit = it
            }
        }
    }

    /**
     * 设置数据
     */
    private fun setList(list: MutableList<SmallChangeDayBean>?) {
        // Refresh and load-more indicators are stopped whatever the result.
        changEl.onRefreshComplete()
        if (pageNum == 1) {
            mList.clear()
        }
        changEl.setBackgroundColor(
                getAColor(
                        R.color.color_f5f5f5
                )
        )

        if (!list.isNullOrEmpty()) {
            // A day can be split across two pages. If the new page starts with the same date as
            // the last group, its records join that group and the duplicate group is removed from
            // the incoming list. For example, 3 records for day X on page 1 plus 2 on page 2
            // become one group of 5.
            if (pageNum > 1 && mList[mList.size - 1].date == list[0].date) {
                mList[mList.size - 1].records.addAll(list[0].records)
                list.removeAt(0)
            }
            if (list.size > 0) {
                mList.addAll(list)
            }
            mAdapter.adaperNotifyDataSetChanged()
            changEl.showView()
        } else {
            // An empty first page shows the empty view on white; an empty later page only undoes
            // the pageNum increment.
            if (mList.isEmpty()) {
                changEl.showEmpty("暂无收益")
                changEl.setBackgroundColor(
                        getAColor(
                                R.color.white
                        )
                )
            } else {
                pageNum -= 1
                changEl.showView()
            }
        }
    }



    override fun onResume() {
        super.onResume()
        // Verification and all data are reloaded on every return, so changes made on other screens
        // are picked up.
        isVerified = UserManager.getInstance().userInfo.isVerified
        onRefresh()
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // For state 2 the page counter is stepped back, so the failed page is requested again on
        // the next load-more.
        if (state == 2) {
            pageNum -= 1
            changEl.showError()
            changEl.setBackgroundColor(
                    Color.parseColor(
                            "#FFFFFF"
                    )
            )
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.changTvMakeMoney -> toHotEventsFragment()
            R.id.changTvMoneyCheats -> urlShow.let {
                if (!RxDataTool.isNullString(it)) {
                    toMakingMoneyFragment()
                }
            }
            R.id.changIvWithdrawNow -> {
                // Users who are not verified are sent to the real-name screen instead of
                // withdrawal.
                if (!isVerified) {
                    startActivityToFragment(RealNameFragment::class.java, null)
                } else {
                    val b = Bundle()
                    // These keys must match what the withdrawal screen reads.
                    b.putString("noDrawTotalProfit", mNoDrawTotalProfit)
                    b.putString("mCanDrawAmount",mCanDrawAmount)
                    b.putString("mVideoProfit",mVideoProfit)
                    startActivityToFragment(WithdrawalFragment::class.java, b)
                }
            }
            R.id.changeTvSelect -> {
                dialog?.showDialog()
            }
        }
    }

    override fun onRefresh() {
        // The summary and the first list page are requested together.
        mViewModel.getsmallchange()
        refreshList()
    }

    override fun onRefreshLoadMore() {
        // The page is incremented before the request; an empty result or an error undoes it.
        pageNum++
        mViewModel.getsmallchangedetail(pageNum,incomeStatus)
    }

    @BehaviorClick(code = "jjy-0050")
    private fun toMakingMoneyFragment() {
        val bundle = Bundle()
        bundle.putString("urls", urlShow)
        bundle.putString("cityName", mHotCityName)
        startActivityToFragment(MakingMoneyFragment::class.java, bundle)
    }

    @BehaviorClick(code = "jjy-0046")
    private fun toHotEventsFragment() {
        val bundle = Bundle()
        bundle.putString("cityName", mHotCityName)
        // The route is resolved to an instance whose class becomes the target fragment.
        startActivityToFragment(RouteNavigation.navigates("/home/HotEventsFragment")::class.java, bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
