/*
 * Shows one team member's profile, totals and a paged list of that member's customers. initView
 * reads brokerUserId from the arguments, wires the buttons and calls initRv, which requests page 1
 * through getteammemberdetail with pageNum and filterInfo. Each TeamMemberBean response fills the
 * header fields and adds its customer rows to datas, which the adapter shows. Pull-to-refresh
 * resets pageNum to 1 and load-more raises it, and an empty page or a failure lowers it again. The
 * filter screen returns under request 2304 and replaces filterInfo, and the remark can change from
 * a "userName" bus event or be edited in UpdateRemarksFragment.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.CommonService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.AppUtils
import com.dalreria.broker.app.base.utils.ChannelType
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.TeamMeamberAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.TeamMemberBean
import com.dalreria.broker.app.mine.mvvm.model.MyTeamModel
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.broker.app.widget.RoundImageView
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import org.wcy.android.utils.RxDataTool

/**
 * 战队成员
 */
class TeamMemberFragment : BaseFragment<MyTeamModel>() {

    /**
     * 经纪人编号
     */
    private var brokerUserId: String? = null
    /**
     * Set by each response and by "userName" bus events, and passed to the edit screen so it opens
     * with the latest value.
     */
    var teamMemberRemark: String = ""

    /**
     * Rows from every loaded page; rows are added here and the adapter is then notified.
     */
    private var datas = ArrayList<TeamMemberBean.MemberDetailBean>()
    private var adapter: TeamMeamberAdapter? = null

    /**
     * Page to request, starting at 1; every path that changes it then calls requestData, directly
     * or through a callback.
     */
    private var pageNum = 1

    /**
     * Sent with every request; initView sets timeType to 0, and the filter result replaces the
     * whole object.
     */
    var filterInfo = CusterParam()

    private fun initRv() {
        // Retrying after an error starts again at page 1 and shows the full loading state, while
        // refresh and load-more pass false.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            pageNum = 1
            requestData(true)
        }
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageNum = 1
                requestData(false)
            }

            override fun onRefreshLoadMore() {
                pageNum++
                requestData(false)
            }
        })
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).listView.layoutManager = LinearLayoutManager(getThisContext())
        // adapter is still null on the first run, because it is only created in dataObserver when
        // the first response arrives.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setAdapter(adapter)
        requestData(true)
    }

    private fun requestData(isShowLoading: Boolean) {
        if (isShowLoading)
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        // The three empty strings are fixed arguments; only the page, the member id and the filter
        // vary.
        viewModel.getteammemberdetail(pageNum, brokerUserId,"","","",filterInfo)
    }

    private fun resetRequest() {
        pageNum = 1
        requestData(true)
    }

    override fun initView() {
        super.initView()
        filterInfo.timeType = 0
        // A missing argument becomes an empty string, which is still sent as the member id.
        brokerUserId = arguments?.getString("brokerUserId", "") ?: ""
        headerLayout?.menuOneView?.text = "队员明细"
        headerLayout?.menuOneView?.textSize = 15f
        // The menu item gets text but stays invisible, so it keeps its space without showing.
        headerLayout?.menuOneView?.visibility = View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity!!.finish()
        }
        view!!.findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            // filterType 8 is set just before opening the filter; request code 2304 matches the
            // branch in onActivityResult.
            filterInfo.filterType = 8
            RouteNavigation.navigatesService(CommonService::class.java)
                    ?.filterNewFragment(2304, filterInfo)
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_invite_team).setOnClickListener {
            startActivityToFragment(ShareInvitationsFriendFragment::class.java, null)
        }
        initRv()

        // Only the remark text is updated here; its visibility stays as the last response set it.
        LiveEventBus.get("userName", String::class.java).observe(this, Observer {
            teamMemberRemark = it
            view!!.findViewById<TextView>(R.id.tv_teamMemberRemark).text = "($it)"
        })
    }


    override fun dataObserver() {


        registerObserver(TeamMemberBean::class.java).observe(this, Observer {
            // Page 1 replaces the list, and later pages append. For example, refreshing from page
            // 3 resets pageNum to 1, so the next response clears the old rows first.
            if (pageNum == 1)
                datas.clear()

            it.teamMemberCustomList?.let { datas.addAll(it) }
            ImageLoaderManager.loadCircleImage(it.teamMemberHeadUrl, view!!.findViewById<RoundImageView>(R.id.ivHeadImg))
            view!!.findViewById<TextView>(R.id.teamMemberName).text = it.teamMemberName
            //备注
            view!!.findViewById<TextView>(R.id.tv_teamMemberRemark).text = "(${it.teamMemberRemark})"
            view!!.findViewById<TextView>(R.id.teamMemberTel).text = it.teamMemberTel
            view!!.findViewById<TextView>(R.id.reportingCustomCount).text = "${it.reportingCustomCount.toString()}人次"
            view!!.findViewById<LinearLayout>(R.id.ll_callphone).setOnClickListener {
                // Reads the number shown on screen, trimmed, when tapped, so it always dials the
                // last bound member.
                AppUtils.callPhone(context, view!!.findViewById<TextView>(R.id.teamMemberTel).text.trim().toString())
            }
            teamMemberRemark = it.teamMemberRemark
            // The remark line is hidden when RxDataTool.isNullString reports it empty.
            view!!.findViewById<TextView>(R.id.tv_teamMemberRemark).visibility = if (RxDataTool.isNullString(teamMemberRemark))
                View.GONE
            else
                View.VISIBLE
            view!!.findViewById<TextView>(R.id.firstLoginTime).text = "邀请时间：${it.firstLoginTime.toString()}"
            val channel = it.teamMemberRecordChannels
            if (RxDataTool.isNullString(channel)) {
                view!!.findViewById<TextView>(R.id.teamMemberRecordChannels).visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.teamMemberRecordChannels).visibility = View.VISIBLE
                //渠道类型
                view!!.findViewById<TextView>(R.id.teamMemberRecordChannels).text = ChannelType.channelType(Integer.valueOf(channel))
            }
            view!!.findViewById<TextView>(R.id.totalReportingNum).text = it.totalReportingNum
            view!!.findViewById<TextView>(R.id.totalVisitNum).text = it.totalVisitNum
            view!!.findViewById<TextView>(R.id.totalDealNum).text = it.totalDealNum
            view!!.findViewById<TextView>(R.id.totalDealMoney).text = it.totalDealMoney
            view!!.findViewById<TextView>(R.id.totalActualRewardAmount).text = it.totalActualRewardAmount
                // The adapter is created over datas on the first response and attached then; later
                // responses only notify it.
                if (adapter == null) {
                    adapter = TeamMeamberAdapter(getThisContext(), datas)
                    view!!.findViewById<EmptyLayout>(R.id.emptylayout).setAdapter(adapter)
                    adapter?.adaperNotifyDataSetChanged()
                } else {
                    adapter?.adaperNotifyDataSetChanged()
                }
                view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()

            // Sends the member id and the current remark so the edit screen can show and change
            // it.
            view!!.findViewById<ImageView>(R.id.iv_compile).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("brokerUserId", brokerUserId)
                bundle.putString("teamMemberRemark",teamMemberRemark)
                startActivityToFragment(UpdateRemarksFragment::class.java, bundle)
            }
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).onRefreshComplete()
            // An empty page past the first undoes the increment. For example, load-more from 2 to
            // 3 returns nothing, pageNum goes back to 2, and the next load-more asks for page 3
            // again.
            if (it.teamMemberCustomList?.size == 0 && pageNum >= 2) {
                pageNum--
            }
            // The empty state shows only when page 1 has no rows; an empty later page leaves the
            // loaded rows visible.
            if (pageNum == 1 && datas.size == 0) {
                view!!.findViewById<EmptyLayout>(R.id.emptylayout).showEmpty()
            } else {
                view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
            }
        })


    }



    /**
     * States 1 and 2 undo a load-more increment, stop the refresh indicator and show the error in
     * the layout; any other state only shows a toast.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1, 2 -> {
                if (pageNum >= 2) pageNum--;view!!.findViewById<EmptyLayout>(R.id.emptylayout).onRefreshComplete();view!!.findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
            }
            else -> {
                toast(msg); }
        }
    }

    override fun getTitleId(): Any {
        return R.id.layout_header_tean
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_tean_member
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2304 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The extra is cast to a non-null CusterParam, so a missing intent or extra
                    // throws instead of keeping the old filter.
                    filterInfo = data?.getSerializableExtra("filterKey") as CusterParam
                    resetRequest()
                }
            }
        }
    }
}
