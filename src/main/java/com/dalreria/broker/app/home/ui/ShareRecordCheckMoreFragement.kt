/*
 * Lists, page by page, the viewers of one shared article named by the processArticleId argument.
 * pageIndex and isLoadingMore are shared by the refresh listener, the observer and showError.
 * Load-more advances the page and sets the flag, and each answer clears the flag. A failed
 * load-more or an empty later page steps the page back, so the next load-more asks for it again.
 */
package com.dalreria.broker.app.home.ui

import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.ShareRecordMoreAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordMoreBean
import com.dalreria.broker.app.home.mvvm.model.ShareRecordViewModel
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.home_fragment_sharerecord_more.*

//分享记录：一篇文章的全部浏览者（"processArticleId" 参数），分页加载
class ShareRecordCheckMoreFragement : BaseFragment<ShareRecordViewModel>() {

    private var pageIndex: Int = 1     //分页页码
    private var isLoadingMore = false

    private val mDataList = ArrayList<ShareRecordMoreBean>()
    private lateinit var mAdapter: ShareRecordMoreAdapter
    // Read once in initData. The adapter and every request use this value, and a missing argument
    // gives an empty string.
    var processArticleId = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_sharerecord_more
    }

    override fun initData() {
        processArticleId = this.getAString("processArticleId", "")
        image_back.setOnClickListener {
            finishFramager()
        }
        // The adapter gets the article id and the view model as well as the list.
        mAdapter = ShareRecordMoreAdapter(processArticleId, R.layout.home_item_sharerecord_list_more, mDataList, mViewModel)
        emptylayout.setAdapter(mAdapter)
        emptylayout.setMode(1)
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // Refresh clears the flag, so a failed refresh never steps pageIndex below 1.
                isLoadingMore = false
                pageIndex = 1
                fetchListData(false)
            }

            override fun onRefreshLoadMore() {
                // Set so that showError can undo the increment if this page fails.
                isLoadingMore = true
                pageIndex++
                fetchListData(false)
            }
        })
        emptylayout.setErrorClickListener {
            // Retry reloads the current pageIndex with the loading view shown.
            fetchListData()
        }
        fetchListData()
    }

    override fun dataObserver() {
        registerObserver(ShareRecordMoreBean::class.java).observe(this) {
            emptylayout.onRefreshComplete()
            isLoadingMore = false
            // Page 1 replaces the list and later pages append; an empty later page rolls the page back.
            if (pageIndex == 1) {
                mDataList.clear()
                mDataList.addAll(it.data)
                if (mDataList.isEmpty()) {
                    emptylayout.showEmpty()
                } else {
                    emptylayout.showView()
                }
                mAdapter.adaperNotifyDataSetChanged()
            } else if (it.data.isEmpty()) {
                // Example: page 3 comes back empty, pageIndex returns to 2, and the next load-more
                // asks for page 3 again.
                pageIndex--
            } else {
                mDataList.addAll(it.data)
                mAdapter.adaperNotifyDataSetChanged()
            }
        }
    }

    private fun fetchListData(isShowLoading: Boolean = true) {
        if (isShowLoading) {
            emptylayout.showLoading()
        }
        mViewModel.fetchListMoreData(pageIndex, processArticleId, false)
    }

    override fun getTitleId(): Any? {
        return rl_title
    }

    // The more list reports its errors with code 2, the same code the detail request uses.
    override fun showError(state: Int, msg: String) {
        emptylayout.onRefreshComplete()
        // Only a failed load-more steps back; a failed refresh or first load stays on page 1.
        if (isLoadingMore) {
            isLoadingMore = false
            pageIndex--
        }
        // With nothing listed, the error replaces the list; otherwise the rows stay and the
        // message is only a toast.
        if (pageIndex == 1 && mDataList.isEmpty()) {
            emptylayout.showError(msg)
        } else {
            toast(msg)
        }
    }
}
