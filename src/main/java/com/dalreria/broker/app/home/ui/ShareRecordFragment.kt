/*
 * Shows a paged list of share records, filtered by activity type and process activity id read from
 * the arguments and by a reward choice made in a filter dialog. Pull-to-refresh, load-more, the
 * filter and the error-retry click all go through fetchListData, which sends the current page and
 * filters to the view model. dataObserver replaces the list for page 1 and appends for later
 * pages. pageIndex is raised before a load-more request and lowered again when that page comes
 * back empty or fails.
 */
package com.dalreria.broker.app.home.ui

import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.mvvm.eneitys.CustomerFilterBen
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.ShareRecordAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordBean
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordMoreBean
import com.dalreria.broker.app.home.mvvm.model.ShareRecordViewModel
import com.dalreria.broker.app.widget.CustomerFilterDialog
import com.dalreria.broker.app.widget.interfaces.DialogListener
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.home_fragment_sharerecord.*

//分享记录
class ShareRecordFragment : BaseFragment<ShareRecordViewModel>(){

    // One-based; it always names the page of the most recent request.
    private var pageIndex: Int = 1     //分页页码

    // The adapter gets this list itself, so it is changed in place with clear/addAll and then
    // notified.
    private val mDataList = ArrayList<ShareRecordBean>()
    private lateinit var mAdapter: ShareRecordAdapter
    var processActivityId=""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_sharerecord
    }
    private var activityType:String="1"
    // Holds the dialog position picked as a string, "0" until the user chooses.
    private var isReward:String="0"

    override fun initData() {
        val activType=getAString("activityType", "1")
        activityType=activType
        processActivityId= this.getAString("processActivityId", "")
        image_back.setOnClickListener {
            finishFramager()
        }
        mAdapter = ShareRecordAdapter(mViewModel, mDataList)
        emptylayout.setAdapter(mAdapter)
        emptylayout.setMode(1)

        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // Refresh and load-more pass false so the full-screen loading view is not shown.
                pageIndex = 1
                fetchListData(false)
            }

            override fun onRefreshLoadMore() {
                pageIndex++
                fetchListData(false)
            }
        })
        val dialog = CustomerFilterDialog(getThisContext(), tv_selected, 0,2, object : DialogListener {
            override fun onConfirm(ben: CustomerFilterBen?, position: Int) {
                tv_selected.text = ben?.cusName
                isReward = position.toString()
                // A new filter starts again at page 1 and scrolls to the top so the replaced list
                // is seen from its start.
                pageIndex = 1
                emptylayout.getListView().scrollToPosition(0)
                fetchListData()
            }
        })
        tv_selected.setOnClickListener {
            dialog.showDialog()
        }
        emptylayout.setErrorClickListener {
            fetchListData()
        }
        fetchListData()
    }


    override fun dataObserver() {
        registerObserver(ShareRecordBean::class.java).observe(this) {
            emptylayout.onRefreshComplete()

            if (pageIndex == 1) {
                // On an empty first page the old items stay in mDataList but are hidden by the
                // empty view.
                if (it.data.size == 0) {
                    emptylayout.showEmpty()
                } else {
                    emptylayout.showView()
                    mDataList.clear()
                    mDataList.addAll(it.data)
                    mAdapter.reset()
                    mAdapter.adaperNotifyDataSetChanged()

                }
            } else {
                if (it.data.size == 0) {
                    // Undoes the increment: if page 3 is empty, pageIndex goes back to 2 and the
                    // next load-more asks for 3 again.
                    pageIndex--
                } else {
                    mDataList.addAll(it.data)
                    mAdapter.adaperNotifyDataSetChanged()
                }
            }
        }
        registerObserver(ShareRecordMoreBean::class.java).observe(this) {
            mAdapter.showMoreData(it.data)
        }
    }

    private fun fetchListData(isShowLoading: Boolean = true) {
        if (isShowLoading) {
            emptylayout.showLoading()
        }
        mViewModel.fetchListData(pageIndex,isReward,activityType,processActivityId)

    }

    override fun getTitleId(): Any? {
        return rl_title
    }

    override fun showError(state: Int, msg: String) {
        // A failed load-more rolls the page back; page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--
        }
        // State 1 shows the error view, whose click retries; other states only show a toast.
        if (state == 1) {
            emptylayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
