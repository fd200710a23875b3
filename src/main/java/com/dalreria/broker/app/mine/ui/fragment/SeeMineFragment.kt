/*
 * Shows a paged list of SeePeopleBean entries inside an empty-state layout that also handles
 * load-more. initData creates the adapter on mList, wires the layout and requests page 1. Each
 * WorkListBean result arrives in dataObserver, which appends its list to mList or shows the empty
 * state. pageNum is shared by getData, the observer and showError. Refresh resets it to 1,
 * load-more moves it forward, and a failed later page moves it back.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.widget.TextView
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.MessageService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.SeeMineAdapter
import com.dalreria.broker.app.mine.interfaces.MineHomeRefreshImpl
import com.dalreria.broker.app.mine.mvvm.eneitys.SeePeopleBean
import com.dalreria.broker.app.mine.mvvm.eneitys.WorkListBean
import com.dalreria.broker.app.mine.mvvm.model.WorkViewModel
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.mine_fragment_emptylayout.*

/**
 * @Description : 看过我的
 */
class SeeMineFragment : BaseFragment<WorkViewModel>(), MineHomeRefreshImpl,
    SeeMineAdapter.SeeMineAdapterListener {

    // This backing list is shared with the adapter. It collects pages in order and is cleared when
    // a page-1 result arrives.
    private val mList = ArrayList<SeePeopleBean>()

    private var mAdapter: SeeMineAdapter? = null

    // Page numbers start at 1. The value goes up before a load-more request and down again if that
    // request fails.
    private var pageNum = 1

    override fun setCreatedLayoutViewId(): Int = R.layout.mine_fragment_emptylayout

    override fun shouldInject(): Boolean {
        return true
    }
    /**
     * 初始化EmptyLayout控件
     */
    private fun initEmptyLayout() {
        emptylayout.setAdapter(mAdapter)
        // Retrying from the error view always reloads from page 1.
        emptylayout.setErrorClickListener { getData(true) }
        emptylayout.mode = 3
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {

            }

            override fun onRefreshLoadMore() {
                // Pulling to load more goes through onListLodingMore, which calls getData(false).
                onListLodingMore()
            }
        })
    }

    /**
     * 设置页面数据
     */
    private fun setList(list: List<SeePeopleBean>?) {
        // A null or empty page shows the empty state only when nothing is loaded yet. For example,
        // an empty page 3 after 20 rows keeps those 20 rows visible.
        if ((list == null || list.isEmpty())) {
            if (mList.isEmpty()) {
                emptylayout.showEmpty("暂无浏览")
                emptylayout.findViewById<TextView>(R.id.textretry)?.let {
                    it.text = "空空如也，还没有人浏览过您呢!"
                }
            } else emptylayout.showView()
            return
        }
        // Appends to the list the adapter already holds, so only a notify is needed.
        mList.addAll(list)
        mAdapter?.adaperNotifyDataSetChanged()
        emptylayout.showView()
    }

    override fun initData() {
        super.initData()
        // Must come before initEmptyLayout, which passes mAdapter to the layout.
        mAdapter = SeeMineAdapter(mList)
        mAdapter?.mListener = this
        initEmptyLayout()
        getData(true)
    }

    override fun dataObserver() {
        registerObserver(WorkListBean::class.java).observe(this) {
            emptylayout.onRefreshComplete()
            // Mode 0 is set on the last page and mode 3 otherwise, so the layout gets a different
            // mode once the last page arrives.
            emptylayout.mode = if (it.isLastPage) 0 else 3
            // Clearing before setList makes a refresh replace the rows instead of adding to them.
            if (pageNum == 1) mList.clear()
            setList(it.brokerCircleHomepageBrowseList)
        }
    }

    /**
     * 获取数据
     */
    fun getData(isRefresh: Boolean) {
        // A refresh shows loading and resets to page 1. Load-more requests the next page, for
        // example 2 becomes 3.
        if (isRefresh) {
            emptylayout.showLoading()
            pageNum = 1
        } else pageNum++
        mViewModel.brokercirclevideoalltypelist("", pageNum, "2", 0)
    }

    override fun onListLodingMore() {
        getData(false)
    }

    override fun onListRefresh() {
        getData(true)
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // Only state 1 is handled here. A failed first page shows the error view. A failed later
        // page shows a toast, stops the loading indicator and steps pageNum back, so a failed page
        // 3 leaves pageNum at 2 and the next load-more asks for page 3 again.
        if (state == 1) {
            if (pageNum == 1) emptylayout.showError("加载错误")
            else {
                toast(msg)
                emptylayout.onRefreshComplete()
                pageNum--
            }
        }
    }

    /**
     * 跳转到中介个人主页
     */
    override fun toHomepage(userId: String, userTarget: String) {
        // Adapter callback that opens the tapped person's homepage.
        PeopleOtherFragment.startActivity(getThisFragment(), userId, userTarget)
    }

    /**
     * 跳转到中介聊天
     */
    override fun toMessage(imId: String, name: String) {
        // Does nothing if navigatesService returns null.
        RouteNavigation.navigatesService(MessageService::class.java)?.enterChat(imId, name)
    }

    /**
     * 跳转到视频页面
     */
    override fun toVideo(id: String) {
        val bundle = Bundle()
        // Passes a one-element id array under the key the video details route reads.
        bundle.putStringArray("video_id_array", arrayOf(id))
        RouteNavigation.navigates("/video/video_details", bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
