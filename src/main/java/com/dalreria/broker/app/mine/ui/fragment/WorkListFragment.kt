/*
 * Shows a two-column grid of videos, either the user's collected items (dataType 1) or browse
 * history (dataType 2). getData asks WorkViewModel for a page, and the WorkListBean observer
 * appends the result to mList, the same list the adapter draws from. Event-bus messages only set
 * isEventBusRefresh; the actual reload happens on "refresh_show_mine" or in onResume, and page 1
 * results clear the flag. pageNum is raised before each load-more and lowered again if that load
 * fails.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.WorkAdapter
import com.dalreria.broker.app.mine.interfaces.MineHomeRefreshImpl
import com.dalreria.broker.app.mine.mvvm.eneitys.WorkBean
import com.dalreria.broker.app.mine.mvvm.eneitys.WorkListBean
import com.dalreria.broker.app.mine.mvvm.model.WorkViewModel
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.mine_fragment_emptylayout.*
import org.wcy.android.utils.ForPxTp

/**
 * 收藏、浏览记录列表 fragment
 */
class WorkListFragment : BaseFragment<WorkViewModel>(), MineHomeRefreshImpl {
    /**
     * Set by the collect or browse events matching dataType, and cleared when a page 1 result
     * arrives.
     */
    var isEventBusRefresh = false
    private var mAdapter: WorkAdapter? = null
    /**
     * Read by getData and the observer, so it must be set before initData runs.
     */
    var dataType = 1  //1我的收藏，2浏览记录
    private var pageNum = 1
    /**
     * This same instance is handed to WorkAdapter, so it must be changed in place and never
     * replaced.
     */
    private val mList: MutableList<WorkBean> = ArrayList()

    /**
     * An empty page shows the empty state only when nothing is loaded yet. If earlier pages exist,
     * they stay visible.
     */
    private fun setList(list: MutableList<out WorkBean>?) {
        if (list.isNullOrEmpty()) {
            if (mList.isNullOrEmpty()) {
                emptylayout.showEmpty()
                if (dataType == 1) {
                    emptylayout.findViewById<TextView>(R.id.textViewMessage)?.text = "暂无收藏"
                    emptylayout.findViewById<TextView>(R.id.textretry)?.text = "你还没有收藏哦~"
                } else if (dataType == 2) {
                    emptylayout.findViewById<TextView>(R.id.textViewMessage)?.text = "暂无浏览"
                    emptylayout.findViewById<TextView>(R.id.textretry)?.text = "空空如也，您还没有浏览过呢!"
                }
            } else {
                emptylayout.showView()
            }
            return
        }
        mList.addAll(list)
        mAdapter?.adaperNotifyDataSetChanged()
        emptylayout.showView()
    }


    private fun initEmptyLayout() {
        emptylayout.setPadding(ForPxTp.dip2px(context, 4F), 0, 0, 0)
        // Two columns, matching the grid of video cards.
        emptylayout.listView?.layoutManager = GridLayoutManager(context, 2)
        emptylayout.setAdapter(mAdapter)
        emptylayout.setErrorClickListener {
            getData(true)
        }
        emptylayout.setView_empty_layout(R.layout.mine_empty_list)
        // Mode 3 is used while more pages remain. The observer switches to mode 0 once isLastPage
        // is true.
        emptylayout.setMode(3)
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            // Pull-to-refresh is left empty, so only load-more triggers a request.
            override fun onRefresh() {
            }

            override fun onRefreshLoadMore() {
                onListLodingMore()
            }
        })
    }

    private fun toVideo(position: Int) {
        val bundle=Bundle()
        // Sends the ids of every loaded item with the tapped position. The position therefore
        // indexes into this array, not into a single item.
        bundle.putStringArray("video_id_array",mList.map{it.brokerCircleVideoId}.toTypedArray())
        bundle.putInt("video_current_pos",position)
        RouteNavigation.navigates("/video/video_details", bundle)
    }

    override fun initData() {
        super.initData()
        ImageLoaderManager.setPlaceholderImage(R.mipmap.iv_share_poup_default)
        mAdapter = WorkAdapter(false, mList)
        mAdapter?.mListener = object : WorkAdapter.WorkAdapterListener {
            override fun onDelete(id: String, position: Int) {

            }

            override fun toDraft() {

            }

            override fun toVideo(id: String, position: Int) {
                this@WorkListFragment.toVideo(position)
            }
        }
        initEmptyLayout()
        // The first load must come after initEmptyLayout, because getData calls showLoading on
        // emptylayout.
        getData(true)
    }

    override fun dataObserver() {
        LiveEventBus.get("my_collect_update",String::class.java)
                .observe(this,{
                    // A collection change marks only the collect list as stale.
                    if (dataType == 1){
                        isEventBusRefresh = true
                    }
                })
        LiveEventBus.get("is_has_play_record",String::class.java)
                .observe(this,{
                    if (dataType == 2){
                        isEventBusRefresh = true
                    }
                })
        LiveEventBus.get("refresh_show_mine",String::class.java)
                .observe(this,{
                    // Reloads only if a matching change was flagged, so unrelated tabs keep their
                    // paging.
                    if (isEventBusRefresh){
                        getData(true)
                    }
                })
        registerObserver(WorkListBean::class.java).observe(this) {
            emptylayout.onRefreshComplete()
            emptylayout.setMode(if (it.isLastPage) 0 else 3)
            // A page 1 result replaces the list. For example, a refresh after loading three pages
            // clears all items first.
            if (pageNum == 1) {
                isEventBusRefresh = false
                mList.clear()
            }
            when (dataType) {
                1 -> setList(it.brokerCircleVideoCollectList)
                2 -> {
                    setList( it.brokerCircleVideoBrowseList)
                    (parentFragment as? SeeFragment)?.let { self ->
                        self.setMsg("共${it.totalBrowseNum}条，最多保存100条")
                    }
                }
            }
        }
    }

     fun getData(isRefresh: Boolean) {
        //dataType 1我的收藏，2浏览记录
        var requestType = "1"
        // Example: dataType 2 sends requestType "2" with browseFlag 1. Any other value sends "1"
        // with flag 0.
        var browseFlag = 0
        when (dataType) {
            1 -> requestType = "1"
            2 -> {
                requestType = "2"
                browseFlag = 1
            }
        }
        if (isRefresh) {
            pageNum = 1
            emptylayout.showLoading()
        } else pageNum += 1
        mViewModel.brokercirclevideoalltypelist("", pageNum, requestType, browseFlag)
    }

    override fun onListLodingMore() {
        getData(false)
    }

    override fun onListRefresh() {
        getData(true)
    }

    override fun onResume() {
        super.onResume()
        if (isEventBusRefresh){
            getData(true)
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_emptylayout
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // When a later page fails, pageNum is rolled back so the next load-more retries it. For
        // example, a failure at page 3 resets pageNum to 2, and retrying requests page 3 again.
        // When page 1 fails, the whole list is replaced by the error view, whose click handler
        // calls getData(true).
        if (state == 1) {
            if (pageNum == 1) {
                emptylayout.showError("加载错误")
            } else {
                toast(msg)
                emptylayout.onRefreshComplete()
                pageNum -= 1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
