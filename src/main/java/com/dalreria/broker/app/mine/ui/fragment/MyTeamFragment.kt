/*
 * Shows a paged team list with totals, backed by MyTeamModel: initRv and the filter, refresh and
 * event-bus paths each set pageNum and call getteamlist, and the MyTeamBean observer in
 * dataObserver fills the totals, replaces or extends datas and updates the empty layout. pageNum
 * is the shared cursor; load-more raises it before requesting, and it is lowered again when a
 * later page comes back empty or fails, so the next attempt asks for the same page. Filter results
 * return through onActivityResult under request code 2304 and restart from page 1.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.CommonService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.MyTeamAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.MineSaveBean
import com.dalreria.broker.app.mine.mvvm.eneitys.MyTeamBean
import com.dalreria.broker.app.mine.mvvm.eneitys.TeamBean
import com.dalreria.broker.app.mine.mvvm.model.MyTeamModel
import com.dalreria.broker.app.widget.FloatDragView
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.mine_fragment_my_team.*

import org.wcy.android.utils.ForPxTp

/**
 * 我的团队
 */
class MyTeamFragment : BaseFragment<MyTeamModel>() {
    /**
     * Rows accumulated across pages; cleared only when page 1 arrives, and the adapter is built
     * over this same list.
     */
    private var datas = arrayListOf<TeamBean>()
    var filterInfo = CusterParam()
    /**
     * 1-based page cursor shared by every request and by the response and error handlers.
     */
    private var pageNum: Int = 1
    private fun initRv() {
        emptylayout.setErrorClickListener { resetRequest() }
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageNum = 1
                requestData(false)
            }

            override fun onRefreshLoadMore() {
                // Raised before the request; dataObserver or showError steps it back if that page
                // is empty or fails.
                pageNum++
                requestData(false)
            }
        })
        emptylayout.getListView().layoutManager = LinearLayoutManager(getThisContext())
        // adapter is still null on this first call; dataObserver creates it and sets it on the
        // layout when the first result arrives.
        emptylayout.setAdapter(adapter)
        requestData(true)
    }

    private var adapter: MyTeamAdapter? = null
    private fun requestData(isShowLoading: Boolean) {
        if (isShowLoading) emptylayout.showLoading()
        mViewModel.getteamlist(filterInfo, pageNum)
    }

    private fun resetRequest() {
        pageNum = 1
        requestData(true)
    }

    var mFloatImageView: ImageView? = null
    override fun initView() {
        super.initView()
        filterInfo.timeType = 0
        tvfilter.setOnClickListener {
            filterInfo.filterType = 7
            // 2304 is the request code onActivityResult checks before accepting the returned
            // filter.
            RouteNavigation.navigatesService(CommonService::class.java)?.filterNewFragment(2304, filterInfo)
        }

        initRv()

        headerlayout.getMenuTwoView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mine_ic_question, 0)
        headerlayout.getMenuTwoView().compoundDrawablePadding = 3
        headerlayout.getMenuTwoView().setOnClickListener {
            MineSaveBean.getInstance().invitationGuide?.let {
                WebViewLoad.load(
                    it
                )
            }
        }
        // A "userName" event reloads from page 1 without showing the loading view.
        LiveEventBus.get("userName", String::class.java).observe(this, {
            pageNum = 1
            mViewModel.getteamlist(filterInfo, pageNum)
        })
        mFloatImageView = FloatDragView.addFloatDragView(
            getThisActivity(),
            emptylayout,
            R.mipmap.mine_icon_invite,
            true,
            ForPxTp.dp2px(getThisContext(), 90f),
            ForPxTp.getScreenHeight(getThisContext()) / 4
        ) { toShareInvitationsFriendFragment() }
    }

    @BehaviorClick(code = "jjy-0178")
    fun toShareInvitationsFriendFragment() {
        startActivityToFragment(ShareInvitationsFriendFragment::class.java, null)
    }

    override fun getTitleId(): Any {
        return R.id.headerlayout
    }

    override fun setTitle(): String? {
        return "我的团队"
    }

    override fun dataObserver() {
        liveData(MyTeamBean::class.java).observe(this, {
            tv_allTotalReportingNum.setText(it.allTotalReportingNum)
            tv_allTotalVisitNum.setText(it.allTotalVisitNum)
            tv_allTotalDealNum.setText(it.allTotalDealNum)
            tv_teamMemberCount.text = "共计：${it.teamMemberCount}人"
            // Page 1 replaces the list; later pages append to it.
            if (pageNum == 1) datas.clear()
            it.teamList?.let { datas.addAll(it) }
            adapter?.let {
                it.adaperNotifyDataSetChanged()
            } ?: let {
                adapter = MyTeamAdapter(getThisContext(), datas)
                emptylayout.setAdapter(adapter)
                adapter?.adaperNotifyDataSetChanged()
            }
            // An empty later page steps the cursor back to the last page that had rows, e.g.
            // loading page 3 with no rows leaves pageNum at 2.
            if (it.teamList?.size == 0) {
                if (pageNum >= 2) pageNum--
            }
            tv_allTotalActualRewardAmount.setText(it.allTotalActualRewardAmount)
            //团队成员
            if (pageNum == 1 && datas.size == 0) {
                emptylayout.showEmpty("您还没有队员")
                emptylayout.setTextretry("快点击右下方“去邀请”吧")
            } else {
                emptylayout.showView()
            }
            emptylayout.onRefreshComplete()
        })
    }

    override fun showError(state: Int, msg: String) {
        // States 1 and 2 are handled the same way: undo a load-more increment, end the refresh and
        // show the error; any other state only toasts.
        when (state) {
            1 -> {
                if (pageNum >= 2) pageNum--
                emptylayout.onRefreshComplete()
                emptylayout.showError(msg)
            }
            2 -> {
                if (pageNum >= 2) pageNum--
                emptylayout.onRefreshComplete()
                emptylayout.showError(msg)
            }
            else -> toast(msg)
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_my_team
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2304 && resultCode == Activity.RESULT_OK) {
            // filterKey carries the CusterParam chosen on the filter screen; it replaces
            // filterInfo and the list reloads from page 1 with the loading view.
            val filter = data?.getSerializableExtra("filterKey") as CusterParam
            filterInfo = filter
            resetRequest()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
