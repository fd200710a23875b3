/*
 * Shows one project's detail screen, built from the ReportKindBean passed under "reportkind", with
 * three tab pages in a NoScrollViewPager and report, share and collect buttons. initView must run
 * first, because it sets mBean, builds the pages and registers the clicks that every later step
 * reads. Each tap goes from onClick to handleViewClick. Some report branches open the report page
 * at once; others start a view-model request whose result comes back through an observer in
 * dataObserver or through showSuccess. Every path that gets through its checks ends in
 * openProjectReportFragment, and isCollection is the screen's own copy of the collected state.
 */
package com.dalreria.broker.app.home.ui

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.ktx.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.bean.ReportKindBean
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MineBean
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.TablayoutViewPagerAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.VerifiedBean
import com.dalreria.broker.app.home.mvvm.model.ProjectViewModel
import com.dalreria.broker.app.home.utils.goUniversalMarketing
import com.dalreria.broker.app.home.utils.perfectInfoMessage
import com.dalreria.broker.app.home.utils.oldWidthNewMessage
import com.dalreria.broker.app.home.utils.oldWidthNewCanNot
import com.dalreria.broker.app.home.utils.reportCanNot
import com.dalreria.broker.app.home.utils.BehaviorBundleUtil
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.widget.NoScrollViewPager
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.utils.ScreenUtils
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.aop.SingleClick
import org.wcy.android.utils.RxFragmentUtil
import org.wcy.android.view.HeaderLayout

/**
 * 项目详情-页面
 */
@Route(path = "/home/ProjectDetailsFragment")
class ProjectDetailsFragment : BaseFragment<ProjectViewModel>() {
    /**
     * Tab containers in the order ll_one, ll_two, ll_three, so each index matches its pager page;
     * widgetOperation expects child 0 of each to be a TextView and child 1 to be its indicator
     * view.
     */
    private var mWidgetList: MutableList<ViewGroup> = ArrayList()
    /**
     * Pages in tab order; index 0 must be a ProjectDetailIntroductionFragment because the share
     * handler casts mFragments[0] to that type.
     */
    val mFragments = ArrayList<BaseFragment<*>>()
    /**
     * Set in initView and read by every click handler and observer, so reading it before initView
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mBean: ReportKindBean
    /**
     * Sent to the collect request as the current state and flipped only when showSuccess gets
     * state 5.
     */
    var isCollection = false

    /**
     * This order fixes the tab indexes: 0 is the introduction, and 1 and 2 are
     * ProjectDetailTwoFragment with second argument 1 and 2.
     */
    private fun initViewPager(projectInfoId: Int) {
        mFragments.add(ProjectDetailIntroductionFragment.newInstance(projectInfoId))
        mFragments.add(ProjectDetailTwoFragment.newInstance(projectInfoId, 1))
        mFragments.add(ProjectDetailTwoFragment.newInstance(projectInfoId, 2))
        val mAdapter = TablayoutViewPagerAdapter(childFragmentManager, 0, mFragments)
        requireView().findViewById<NoScrollViewPager>(R.id.mViewPager).setAdapter(mAdapter)
        requireView().findViewById<NoScrollViewPager>(R.id.mViewPager).currentItem = 0
        val behaviorCode = getBehaviorCode()
        // Records an initial behaviour entry for this project, using the code from
        // getBehaviorCode.
        setBehavior(projectInfoId, behaviorCode)
    }

    /**
     * Last step of the observer paths once their checks pass.
     */
    internal fun isAbout() {
        openProjectReportFragment()
    }

    private fun handleViewClick(view: View) {
        when (view.id) {
            R.id.ll_one -> widgetOperation(0)
            R.id.ll_two -> widgetOperation(1)
            R.id.ll_three -> widgetOperation(2)
            // For "老带新", a user who is not a proprietor gets a dialog whose confirm calls
            // getMineMessage, and the MineBean observer picks up from there. A proprietor goes
            // straight to the isScopeProject check.
            R.id.tv_report -> if (mBean.channelType == "老带新") {
                if (!UserManager.getInstance().userInfo.isProprietor)
                    SureCancelDialog.get(thisContext)
                            .setOnConfirmListener { mViewModel.getMineMessage() }.show(R.mipmap.pop_synchronization, "温馨提示", oldWidthNewMessage, "取消", "前往", false)
                else {
                    if (mBean.isScopeProject == 1) {
                        openProjectReportFragment()
                    } else {
                        SureCancelDialog.get(thisContext).show(R.mipmap.pop_fail, "", oldWidthNewCanNot, "", "知道了", true)
                    }
                }
            } else {
                // Every other channel type runs its checks inside the block handed to
                // LocationUtil.permissionClick.
                LocationUtil.permissionClick({
                    // "经纪渠道" opens the report page only when isCooperation is non-zero. Any other
                    // channel needs basic info first; if it is missing, existsBasicInfo is
                    // requested and the Int observer continues.
                    if (mBean.channelType == "经纪渠道") {
                        if (mBean.isCooperation == 0) {
                            SureCancelDialog.get(context).show(R.mipmap.pop_fail, "", reportCanNot, "", "知道了", true)
                        } else {
                            openProjectReportFragment()
                        }
                    } else {
                        if (!UserManager.getInstance().getUserInfo().isExistsBasicInfo) {
                            mViewModel?.existsBasicInfo()
                        } else {
                            isAbout()
                        }
                    }
                }, context)
            }
            R.id.tv_share -> {
                if (mFragments.size > 0) {
                    // data can be null until the introduction page has loaded, and then the tap
                    // does nothing.
                    val bean = (mFragments[0] as ProjectDetailIntroductionFragment).data
                    if (bean != null) {
                        // Only showFlag 1 opens the poster page; any other value shows a toast.
                        if (bean.showFlag == 1) {
                            val bundle = BehaviorBundleUtil.getBundle("jjy-0033")
                            bundle.putInt("buildingProjectId", mBean.buildingProjectId)
                            RxFragmentUtil.startFragment(context, MakeSharePosterFragment::class.java, bundle)
                        } else {
                            toast("此楼盘已在楼书下架!")
                        }
                    }
                }
            }
            // The button's look does not change here; isCollect redraws it only after showSuccess
            // gets state 5.
            R.id.tv_collect -> mViewModel.isCollect(mBean.projectInfoId, isCollection)
        }
    }

    /**
     * Shared end of every report path; isProtocols carries mBean.isProtocol, which showSuccess
     * sets to 1 just before calling this.
     */
    internal fun openProjectReportFragment() {
        val bundle = BehaviorBundleUtil.getBundle("jjy-0066")
        bundle.putInt("projectInfoId", mBean.projectInfoId)
        bundle.putInt("buildingProjectId", mBean.buildingProjectId)
        bundle.putString("ProjectInfoName", mBean.projectInfoName)
        bundle.putString("buildingProjectName", mBean.buildingProjectName)
        bundle.putInt("isProtocols", mBean.isProtocol)
        RxFragmentUtil.startFragment(context, ProjectReportFragment::class.java, bundle)
    }

    private fun buildBehaviorOneData(): JSONObject {
        val o = JSONObject()
        o["projectInfoId"] = mBean.projectInfoId
        return o
    }

    private fun buildBehaviorTwoData(): JSONObject {
        val o = JSONObject()
        o["projectInfoId"] = mBean.projectInfoId
        return o
    }

    /**
     * Only projectInfoId goes into the payload.
     */
    private fun buildBehaviorData(projectInfoId: Int, behaviorCode: String): JSONObject {
        val o = JSONObject()
        o["projectInfoId"] = projectInfoId
        return o
    }

    /**
     * Returns the payload; its annotation gives no code, unlike the two tab variants below.
     */
    @BehaviorClick
    private fun setBehavior(projectInfoId: Int, behaviorCode: String): JSONObject {
        return buildBehaviorData(projectInfoId, behaviorCode)
    }

    /**
     * 切换到第二个标签页时的行为埋点
     */
    @BehaviorClick(code = "jjy-0068")
    private fun setBehaviorOne(): JSONObject {
        return buildBehaviorOneData()
    }

    /**
     * 切换到第三个标签页时的行为埋点
     */
    @BehaviorClick(code = "jjy-0067")
    private fun setBehaviorTwo(): JSONObject {
        return buildBehaviorTwoData()
    }

    /**
     * Selected tab: 18sp bold #333333, indicator visible, top margin 0. The others: 15sp regular
     * #777777, indicator gone, top margin 4. Example: which = 1 highlights ll_two, shows page 1
     * and calls setBehaviorOne.
     */
    private fun widgetOperation(which: Int) {
        val size = mWidgetList.size
        for (i in 0 until size) {
            if (i == which) {
                (mWidgetList[i].getChildAt(0) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                (mWidgetList[i].getChildAt(0) as TextView).setTypeface(Typeface.DEFAULT_BOLD)
                (mWidgetList[i].getChildAt(0) as TextView).setTextColor(Color.parseColor("#333333"))
                mWidgetList[i].getChildAt(1).visibility = View.VISIBLE
                ScreenUtils.setMargins(context, mWidgetList[i].getChildAt(0), 0f, 0f, 0f, 0f)
            } else {
                (mWidgetList[i].getChildAt(0) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                (mWidgetList[i].getChildAt(0) as TextView).setTypeface(Typeface.DEFAULT)
                (mWidgetList[i].getChildAt(0) as TextView).setTextColor(Color.parseColor("#777777"))
                mWidgetList[i].getChildAt(1).visibility = View.GONE
                ScreenUtils.setMargins(context, mWidgetList[i].getChildAt(0), 0f, 4f, 0f, 0f)
            }
        }
        requireView().findViewById<NoScrollViewPager>(R.id.mViewPager).currentItem = which
        // Index 0 records no tab behaviour.
        when (which) {
            1 -> setBehaviorOne()
            2 -> setBehaviorTwo()
            else -> {
            }
        }
    }

    override fun initView() {

        // A missing "reportkind" argument, or one of another type, makes this cast throw.
        mBean = getSerializable("reportkind") as ReportKindBean
        // The pager is built before the tab containers are gathered; both lists must keep the same
        // index order.
        initViewPager(mBean.projectInfoId)
        val llOne = (requireView().findViewById<View>(R.id.ll_one) as LinearLayout)
        mWidgetList.add(llOne)
        val llTwo = (requireView().findViewById<View>(R.id.ll_two) as LinearLayout)
        mWidgetList.add(llTwo)
        val llThree = (requireView().findViewById<View>(R.id.ll_three) as LinearLayout)
        mWidgetList.add(llThree)
        // The header menu opens ReportRecordFragment with type 2 and this buildingProjectId.
        requireView().findViewById<HeaderLayout>(R.id.headerlayout).setmMenuOneText("历史推荐") { view ->
            val bundle = Bundle()
            bundle.putInt("type", 2)
            bundle.putInt("buildingProjectId", mBean.buildingProjectId)
            startActivityToFragment(ReportRecordFragment::class.java, bundle)
        }
        requireView().findViewById<HeaderLayout>(R.id.headerlayout).menuOneView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.yellow_right
                , 0)
        requireView().findViewById<HeaderLayout>(R.id.headerlayout).menuOneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        // Every id here must have a case in handleViewClick, or its tap does nothing.
        setOnClickListener(*intArrayOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.tv_report, R.id.tv_share, R.id.tv_collect))
    }

    override fun dataObserver() {
        // If isProprietor is 0, the user goes straight to the real-name page with no dialog. Any
        // other value opens the report page, subject to the same scope check as the direct path.
        registerObserver(MineBean::class.java).observe(this) { bean: MineBean ->
            MineBean.setInstance(bean)
            if (bean.isProprietor == 0) {
                val fragment = RouteNavigation.navigates("/mine/real_name_fragment")
                RxFragmentUtil.startFragment(context, fragment.javaClass, null)
            } else if (mBean.channelType == "老带新" && mBean.isScopeProject != 1) {
                SureCancelDialog.get(thisContext).show(R.mipmap.pop_fail, "", oldWidthNewCanNot, "", "知道了", true)
            } else {
                isAbout()
            }
        }
        // A false realNameStatus shows a dialog whose confirm opens the real-name page; otherwise
        // the report page opens.
        registerObserver(VerifiedBean::class.java).observe(this) { bean ->
            if (!bean.realNameStatus) {
                val fragment = RouteNavigation.navigates("/mine/real_name_fragment")
                SureCancelDialog.get(context).setOnConfirmListener {
                    RxFragmentUtil.startFragment(context, fragment.javaClass, null)
                }.show(R.mipmap.pop_fail, "", goUniversalMarketing, "取消", "确定", false)
            } else {
                isAbout()
            }
        }
        // A value of zero or below shows a dialog leading to PerfectInfoFragment. A positive value
        // passes true to UserManager.setUserInfo and then continues to the report page.
        registerObserver(Int::class.java).observe(this) { isExists: Int ->
            if (isExists <= 0) {
                SureCancelDialog.get(context).setOnConfirmListener {
                    val fragment = RouteNavigation.navigates("/mine/PerfectInfoFragment")
                    RxFragmentUtil.startFragment(context, fragment.javaClass, null)
                }.show(R.mipmap.pop_fail, "", perfectInfoMessage, "取消", "确定", false)
            } else {
                UserManager.getInstance().setUserInfo(isExists > 0)
                isAbout()
            }
        }
    }

    //是否收藏
    fun isCollect() {
        // Draws the collect button from isCollection only: #fe472d with collect_yes when
        // collected, #2a2a2c with collect_no when not.
        if (isCollection) {
            (requireView().findViewById<View>(R.id.tv_collect) as TextView).setTextColor(Color.parseColor("#fe472d"))
            (requireView().findViewById<View>(R.id.tv_collect) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.collect_yes, 0, 0)
        } else {
            (requireView().findViewById<View>(R.id.tv_collect) as TextView).setTextColor(Color.parseColor("#2a2a2c"))
            (requireView().findViewById<View>(R.id.tv_collect) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.collect_no, 0, 0)
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        handleViewClick(view)
    }

    override fun setCreatedLayoutViewId(): Int {
        // This layout must hold every view id looked up in this class.
        return R.layout.home_fragment_project_detail
    }

    override fun showError(state: Int, msg: String) {
        toastError(msg)
    }

    override fun showSuccess(state: Int, msg: String) {
        // State 5 means the collect toggle worked: flip the flag, redraw, toast, and mark MineBean
        // for refresh.
        if (state == 5) {
            isCollection = !isCollection
            isCollect()
            toast(msg)
            MineBean.getInstance().isNeedRefresh = true
        } else {
            // 同意后
            LiveEventBus.get<String>("agreeabout").post("refresh")
            // Any other success is taken as protocol agreement: after the "refresh" post,
            // isProtocol becomes 1 so the report bundle carries isProtocols = 1.
            mBean.isProtocol = 1
            openProjectReportFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle(): String {
        return "项目详情"
    }
}
