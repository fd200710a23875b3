/*
 * Drives the broker home screen, where a city-scoped list of projects sits under a banner
 * carousel, a notice flipper, a good-news strip and an activity area. Loading always runs as a
 * chain. fetchData asks the view model for banners, the banner observer then requests project page
 * pageNum, and the project observer fills contentList and the header sections. Paging state lives
 * in pageNum, which load-more bumps before requesting and which rolls back on an empty page or an
 * error. currentCityName is shared by every request and can change through location events, city
 * selection or the server's fallback city. Pull gestures stay disabled until the first project
 * page arrives.
 */
package com.dalreria.broker.app.home.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ShareWxBean
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.base.utils.BehaviorBundleUtil
import com.dalreria.broker.app.base.utils.FragmentUtil
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.AutoPollHorizontalAdapter
import com.dalreria.broker.app.home.adapter.ProjectAdapter
import com.dalreria.broker.app.home.adapter.ProjectHeadTabAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.ActivityAreaBean
import com.dalreria.broker.app.home.mvvm.eneitys.GoodNewBean
import com.dalreria.broker.app.home.mvvm.eneitys.ListingListBean
import com.dalreria.broker.app.home.mvvm.eneitys.MineBean
import com.dalreria.broker.app.home.mvvm.eneitys.NoticeDtailBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectBannerBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectListBean
import com.dalreria.broker.app.home.mvvm.eneitys.VerifiedBean
import com.dalreria.broker.app.home.mvvm.model.HomeViewModel
import com.dalreria.broker.app.home.utils.goUniversalMarketing
import com.dalreria.broker.app.home.utils.perfectInfoMessage
import com.dalreria.broker.app.home.utils.DividerGridItem
import com.dalreria.broker.app.home.widget.AutoScrollLayoutManager
import com.dalreria.broker.app.home.widget.CenterDialog
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.location.entity.LocationHelperBean
import com.dalreria.broker.app.share.utils.ShareTencentUtil
import com.dalreria.broker.app.share.utils.ShareWxQQUtil
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.DividerGridItemDecoration
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.home_fragment_home.*

import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

/**
 * 首页
 */
@Route(path = "/home/home_fragment")
class HomeFragment : BaseFragment<HomeViewModel>(), MaterialRefreshListener {
    /**
     * Becomes true once the user closes the task hint, so later setHotEvents calls do not show
     * rlWx again.
     */
    private var isClick = false
    var mAdapter: ProjectAdapter? = null
    private val contentList = mutableListOf<ListingListBean>()
    /**
     * "-1" marks that no city is known yet; location events are applied only while it still holds
     * this value.
     */
    private var currentCityName: String = "-1"
    private var pageNum = 1
    /**
     * City name shown in the address bar when the server falls back to another city; it is
     * overwritten with that city.
     */
    private var currentStr: String = "上海市"
    /**
     * True only while a pull-to-refresh is running, so fetchData skips the full-screen loading
     * overlay; fetchData clears it on every call.
     */
    private var isRefreshing = false
    private var scrollY: Int = 0

    private var mHoriScrollAdapter: AutoPollHorizontalAdapter? = null
    private val mHoriScrollData: ArrayList<GoodNewBean> = ArrayList()

    private var mProjectHeadAdapter: ProjectHeadTabAdapter? = null
    private val mHotEventsBean = ArrayList<ActivityAreaBean>()
    /**
     * Lets the activity popup dialog appear at most once per fragment instance.
     */
    private var isFirsteject = true

    /**
     * Starts over from page 1 with the page scrolled to the top, and makes the title background
     * fully transparent to match the top of the page.
     */
    private fun resetAndFetch() {
        pageNum = 1
        scrollY = 0
        nestedScrollView.setScrollY(0)
        ll_title.background.alpha = 0
        fetchData()
    }

    /**
     * Only starts the chain by fetching banners; the project list is requested later from the
     * banner observer, so banners always arrive before page data.
     */
    private fun fetchData(){
        // On the first load or a pull-to-refresh the overlay is skipped, since setupViews already
        // shows loading or the refresh header is visible.
        if(!isFirstLoad && !isRefreshing){
            emptylayout.showLoading()
            tv_address_top.visibility = View.GONE
        }
        isRefreshing = false
        viewModel.fetchBannerData(currentCityName)
    }

    @BehaviorClick
    private fun refresh(){
        resetAndFetch()
    }

    /**
     * Shows at most the first four characters, so a six-character name displays only its first
     * four.
     */
    private fun setAddress(location: String){
        if(location.length > 4){
            tv_address_top.text = location.substring(0, 4)
        }else{
            tv_address_top.text = location
        }
    }

    /**
     * Picks the background, arrow and text colour of the single activity card; any type other than
     * "2", "3" or "4" keeps the defaults set above.
     */
    private fun setWhich(activityType: String) {
        var res_num_bg = R.mipmap.home_sharefriend_big
        var res_arrow = R.mipmap.home_sharefriend_arrow
        var col = "#c268ec"
        when (activityType) {
            "2" -> {
                res_num_bg = R.mipmap.home_invitefriend_big
                res_arrow = R.mipmap.home_invitefriend_arrow
                col = "#ff6834"
            }
            "3" -> {
                res_num_bg = R.mipmap.home_phonename_big
                res_arrow = R.mipmap.home_phonename_arrow
                col = "#486eeb"
            }
            "4" -> {
                res_num_bg = R.mipmap.home_recommendcustomer_big
                res_arrow = R.mipmap.home_recommendcustomer_arrow
                col = "#ff5433"
            }
        }
        mRlOneyOne?.setBackgroundResource(res_num_bg)
        tvTypeRight?.setTextColor(Color.parseColor(col))
        imageTypeRight?.setImageResource(res_arrow)
    }

    /**
     * Wires the list, headers, listeners and title fade, then fires the notice request and the
     * first data fetch. The adapter must exist before dataObserver callbacks touch it.
     */
    override fun setupViews() {
        initTop()
        mAdapter = ProjectAdapter(viewModel, thisContext, contentList, R.layout.home_item_project)
        mAdapter?.setProjectDetailsCode("jjy-0072")
        mAdapter?.setProjectReportCode("jjy-0073")
        projectList.addItemDecoration(DividerGridItemDecoration(context, 0, 0, 1, getAColor(R.color.item_divider), false))
        projectList.layoutManager = LinearLayoutManager(context)
        projectList.setHasFixedSize(true)
        projectList.adapter = mAdapter
        // Bus observers are registered before the first fetch so a location event that arrives
        // early can still set the city.
        liveListener()
        // Refresh and load-more stay off until the first project page arrives, where setMode(1)
        // enables both.
        setMode(0)
        pullToRefreshView.setOnRefreshListener {
            isRefreshing = true
            pageNum = 1
            fetchData()
        }
        // Pre-increments the page; the project observer or showError decrements it again if that
        // page is empty or fails.
        pullToRefreshView.setOnLoadMoreListener {
            viewModel.fetchProjectList(++pageNum, currentCityName, "", "jjy-0006")
        }
        // Retry reuses the current pageNum, which showError leaves at 1 when it shows this error
        // page.
        emptylayout.setErrorClickListener {
            fetchData()
        }
        emptylayout.showLoading()
        image_search.setOnClickListener {
            startActivityToFragment(ProjectSearchFragment::class.java, null)
        }
        tv_address_top.setOnClickListener {
            val bundle=BehaviorBundleUtil.getBundle("jjy-0008")
            // Request code 101 is matched in onActivityResult to read back the chosen city.
            FragmentUtil.startNewFragmentForResult(thisFragment, CitySelectedFragment::class.java, bundle, 101)
        }
        btnNoticeMore.setOnClickListener {
            LiveEventBus.get<Int>("MAIN_FRAGMENT").post(2)
        }
        titileBarChange()
        viewModel.gethomepagenotifylist()
        fetchData()
    }

    @SuppressLint("ResourceType")
    override fun dataObserver() {
        // Handles every project page. Page 1 replaces the list and rebuilds the headers, an empty
        // later page undoes the increment, and any other page appends.
        registerObserver(ProjectListBean::class.java).observe(this) {p->
            tv_address_top.visibility = View.VISIBLE
            if (pageNum == 1) {
                contentList.clear()
                contentList.addAll(p.listingList)
                // allCity == 0 means the requested city itself has projects. Any other value
                // switches to mostProjectCity when one is sent, refetches banners for it, and
                // tells the user.
                if(p.allCity==0){
                    setAddress(currentCityName)
                }else{
                    if (!RxDataTool.isNullString(p.mostProjectCity)){
                        currentCityName = p.mostProjectCity
                        currentStr = p.mostProjectCity
                        // Refetching banners also triggers another page-1 project request for the
                        // new city through the banner observer.
                        viewModel.fetchBannerData(p.mostProjectCity)
                        LocationUtil.setLocationDetail(LocationUtil.getLocationgDetail()!!,p.mostProjectCity)
                    }
                    setAddress(currentStr)
                    Log.i("MyLocationListener","setAddress$currentStr" )
                    toast("当前定位城市待开通，已展示${currentStr}的项目")
                }
                setHotEvents(p,currentCityName)
                // The location permission check runs only after the very first page, while
                // isFirstLoad is still true.
                if(isFirstLoad)LocationUtil.checkPermission(context, true)
                ll_title.background.alpha=0
                emptylayout.showView()
            }else if (pageNum >= 2 && p.listingList.size==0){
                pageNum--
            }else {
                contentList.addAll(p.listingList)
            }
            // Set after any branch, so later fetchData calls show the loading overlay.
            isFirstLoad=false
            mAdapter?.adaperNotifyDataSetChanged()
            onRefreshComplete()
            setMode(1)
        }
        // Each banner response triggers the project request for the current pageNum and city,
        // which keeps the banner-then-list order.
        registerListObserver(ProjectBannerBean::class.java).observe(this){p->
            onRefreshComplete()
            emptylayout.showView()
            viewModel.fetchProjectList(pageNum, currentCityName, "", "jjy-0006")
            setBanner(p.data)
        }
        // Stores the profile globally. isProprietor 0 opens real-name verification; otherwise the
        // list is redrawn and the adapter's isAbout runs.
        registerObserver(MineBean::class.java).observe(this) {it->
            MineBean.setInstance(it)
            if(it.isProprietor==0){
                val instance = RouteNavigation.navigates("/mine/real_name_fragment")
                RxFragmentUtil.startFragment(context, instance.javaClass,null)
            }else{
                mAdapter?.adaperNotifyDataSetChanged()
                mAdapter?.isAbout()
            }
        }
        // An unverified user gets a confirm dialog leading to real-name verification, and a
        // verified user continues to the adapter's isAbout step.
        registerObserver(VerifiedBean::class.java).observe(this){
            if(!it.realNameStatus){
                SureCancelDialog.get(context).setOnConfirmListener {
                    val instance = RouteNavigation.navigates("/mine/real_name_fragment")
                    RxFragmentUtil.startFragment(context, instance.javaClass,null)
                }.show(R.mipmap.pop_fail,
                    "",goUniversalMarketing,
                    "取消","确定",false)
            }else {
                mAdapter?.isAbout()
            }
        }
        // A value of 0 or less asks the user to complete their info. A positive value is recorded
        // as info present before the adapter continues.
        registerObserver(Int::class.java).observe(this){
            if(it<=0){
                SureCancelDialog.get(context).setOnConfirmListener {
                    val instance = RouteNavigation.navigates("/mine/PerfectInfoFragment")
                    RxFragmentUtil.startFragment(context, instance.javaClass,null)
                }.show(R.mipmap.pop_fail,
                    "",perfectInfoMessage,
                    "取消","确定",false)
            }else{
                UserManager.getInstance().setUserInfo(it>0)
                mAdapter?.isAbout()
            }
        }
        // Builds one flipper page per notice; each opens the notice detail with its adviceId and
        // adviceType.
        registerListObserver(NoticeDtailBean::class.java).observe(this){
            rl_notice.visibility = View.VISIBLE
            noticeFlipper.setInAnimation(context, R.drawable.home_notice_in)
            noticeFlipper.setOutAnimation(context, R.drawable.home_notice_out)
            it.data.forEach {p->
                val noticeView  = context as Activity
                val layout = noticeView.layoutInflater.inflate(R.layout.home_notice_item, null)
                layout.findViewById<TextView>(R.id.tvTime).text=p.adviceTime
                layout.findViewById<TextView>(R.id.tvTitle).text=p.adviceTitle
                layout.setOnClickListener {
                    val bundle=Bundle()
                    bundle.putString("adviceId",p.adviceId)
                    bundle.putString("adviceType",p.adviceType)
                    val navigates = RouteNavigation.navigates("/message/NoticeDetailFragement")
                    RxFragmentUtil.startFragment(context, navigates.javaClass,bundle)
                }
                noticeFlipper.addView(layout)
            }
            // Flipping starts only after all pages are added, so an empty notice list shows the
            // bar with nothing to flip.
            noticeFlipper.startFlipping()
        }
    }


    override fun getBehaviorCode(): String {
        return getAString("aa", "")
    }

    override fun setCreatedLayoutViewId() = R.layout.home_fragment_home

    override fun getTitleId(): Any = R.id.ll_title

    /**
     * Must run before the adapters are used. It binds the horizontal good-news strip and the
     * two-column activity grid to the lists setHotEvents fills.
     */
    fun initTop() {
        mHoriScrollAdapter = AutoPollHorizontalAdapter(context, mHoriScrollData)
        mProjectHeadAdapter = ProjectHeadTabAdapter(mHotEventsBean)
        horiRecyclerview?.layoutManager = AutoScrollLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        horiRecyclerview?.adapter = mHoriScrollAdapter
        // Nested scrolling is off so the grid scrolls with the outer NestedScrollView instead of
        // on its own.
        headbottomrecyclerView?.setNestedScrollingEnabled(false);
        headbottomrecyclerView?.layoutManager = GridLayoutManager(context, 2)
        // Gap between grid cells is 7dp converted to pixels for this device.
        headbottomrecyclerView?.addItemDecoration(DividerGridItem(context, ForPxTp.dip2px(context, 7f), 2))
        headbottomrecyclerView?.adapter = mProjectHeadAdapter
        imageTaskClose.setOnClickListener {
            imageTaskClose.visibility = View.GONE
            tvDoTask.visibility = View.GONE
            isClick = true
        }
    }

    fun liveListener() {

        // Only events with which == 1 for a different city, received while the city is still
        // unknown, set the city and reload. After that, location updates are ignored.
        LiveEventBus.get("location", LocationHelperBean::class.java) . observe(this) {
            if (currentCityName == "-1") {
                Log.i("MyLocationListener", "LiveEventBus" + it.city)
                if (currentCityName != it.city) {
                    when (it.which) {
                        1 -> {
                            currentCityName = it.city
                            fetchData()
                        }
                    }
                }
            }
        }
        // Agreeing reloads everything from banners down, starting again from page 1.
        LiveEventBus.get("agreeabout", String::class.java).observe(this,  {
            pageNum = 1
            fetchData()
        })
        // Only redraws the list so item states can reflect the new verification.
        LiveEventBus.get("attestation", String::class.java).observe(this,  {
            mAdapter?.adaperNotifyDataSetChanged()
        })
        // Shares with the id in the companion's currentShareId, on the three listed targets.
        LiveEventBus.get("revertRyShare", ShareWxBean::class.java).observe(this,  {
            ShareTencentUtil.shareWidthWeb(it, currentShareId.toString(), arrayListOf("wx", "wxQzone", "生成海报"))
        })
    }

    fun location() {
        LocationUtil.start()
    }

    /**
     * Handles the city picker launched from the address bar with request code 101.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ( resultCode==Activity.RESULT_OK  && requestCode == 101 ){
            data?.let {
                // A missing extra becomes an empty city name, which is still stored and used for
                // the reload.
                currentCityName = it.getStringExtra("cityName") ?: ""
                LocationUtil.setLocationDetail(LocationUtil.getLocationgDetail()!!,currentCityName)
                refresh()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        LocationUtil.unregister()
    }

    /**
     * Same as the pull listener set in setupViews: restarts from page 1 without the overlay.
     */
    override fun onRefresh() {
        isRefreshing = true
        pageNum = 1
        fetchData()
    }

    /**
     * Both are finished because a single response can end either a pull-to-refresh or a load-more.
     */
    fun onRefreshComplete() {
        pullToRefreshView.finishRefresh()
        pullToRefreshView.finishLoadMore()
    }

    /**
     * Same pre-increment paging as the load-more listener in setupViews.
     */
    override fun onRefreshLoadMore() {
        viewModel.fetchProjectList(++pageNum, currentCityName, "", "jjy-0006")
    }

    override fun onResume() {
        super.onResume()
        onFragmentResume()
    }

    /**
     * An empty list hides the whole banner block; otherwise the picture URLs feed the carousel in
     * the same order as bean.
     */
    fun setBanner(bean: List<ProjectBannerBean>) {
        if (!bean.isEmpty()) {
            rl_one.visibility = View.VISIBLE
            var list = mutableListOf<String>()
            bean.forEach {
                list.add(it.advertisementInfoPicUrl)
            }
            banner?.setImages(list)
            banner?.start()
            // The callback index points into bean, because the image list was built from it in
            // order.
            banner?.setOnBannerListener {
                val mProjectBannerBean = bean[it];
                // A mini-program id takes priority. Otherwise only a content URL that starts with
                // "http" is opened in the web view; any other non-empty URL does nothing.
                if (mProjectBannerBean.miniAppId.isNotEmpty()) {
                    ShareWxQQUtil.upMiniprogram(mProjectBannerBean.miniAppId, mProjectBannerBean.advertisementInfoContentUrl)

                } else if (mProjectBannerBean.advertisementInfoContentUrl.isNotEmpty()){
                    if (mProjectBannerBean.advertisementInfoContentUrl.startsWith("http")
                        || mProjectBannerBean.advertisementInfoContentUrl.startsWith("https") ){
                        WebViewLoad.load(mProjectBannerBean.advertisementInfoContentUrl)
                    }
                }
            }
        } else {
            rl_one.visibility = View.GONE
        }
    }

    /**
     * Fills the good-news strip and the activity area. With both lists empty the whole block is
     * hidden and nothing else runs.
     */
    fun setHotEvents(bean: ProjectListBean, currentCityName: String) {
        if (bean.activityArea.isEmpty() && bean.goodNewList.isEmpty()) {
            make_money?.visibility = View.GONE
            rlWx?.visibility = View.GONE
            rl_two.visibility = View.GONE
            return
        }else {
            rl_two.visibility = View.VISIBLE
            // The popup needs activities, a window flag of "1", and the first chance in this
            // fragment.
            if (bean.activityArea.size > 0 && bean.activityShowWindow.isShowWindow == "1" && isFirsteject) {
                isFirsteject = false
                CenterDialog.get(context).showRecommendSuccessDialog(bean.activityShowWindow)
            }
            if (bean.goodNewList != null && bean.goodNewList.size == 0) {
                rlHoriScroll?.visibility = View.GONE
                make_money?.visibility = View.GONE
                rlWx?.visibility = View.GONE
            } else {
                if (!isClick) rlWx?.visibility = View.VISIBLE
                rlHoriScroll?.visibility = View.VISIBLE
                make_money?.visibility = View.VISIBLE
                mHoriScrollData.clear()
                mHoriScrollData.addAll(bean.goodNewList)
                mHoriScrollAdapter?.notifyDataSetChanged()
                // Posting waits until the adapter change is laid out, then smooth-scrolls toward a
                // position equal to the item count.
                horiRecyclerview?.post(Runnable {
                    mHoriScrollAdapter?.itemCount?.let { it1 ->
                        horiRecyclerview?.smoothScrollToPosition(
                            it1
                        )
                    }
                })
            }
            // No activities hides the card, the grid and rl_two, even though rl_two was shown just
            // above for the good-news case.
            if (bean.activityArea.size == 0) {
                mRlOneyOne?.visibility = View.GONE
                headbottomrecyclerView?.visibility = View.GONE
                rl_two.visibility = View.GONE
            } else {
                rl_two.visibility = View.VISIBLE
                // Odd count: item 0 fills the large card and the rest form the two-column grid.
                // For 3 items, item 0 goes in the card and items 1 and 2 go in the grid.
                if (bean.activityArea.size % 2 == 1) {
                    mRlOneyOne?.visibility = View.VISIBLE
                    headbottomrecyclerView?.visibility = View.GONE
                    tvType?.text=(bean.activityArea[0].processActivityTypeName)
                    tvMoney?.text="总奖金${bean.activityArea[0].rewardAmount}元"
                    tvTypeRight?.text=(bean.activityArea[0].activityBtn)
                    setWhich(bean.activityArea[0].processActivityType)
                    mRlOneyOne?.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("processActivityType",bean.activityArea[0].processActivityType)
                        bundle.putString("cityName", currentCityName)
                        bundle.putBoolean("isHome", true)
                        RxFragmentUtil.startFragment(context, HotEventsFragment::class.java,bundle)
                    }
                    // The remainder after item 0 is even, so the two-column grid fills its rows
                    // completely.
                    if (bean.activityArea.size > 1) {
                        mHotEventsBean.clear()
                        headbottomrecyclerView?.visibility = View.VISIBLE
                        for (i in 1 until bean.activityArea.size) {
                            mHotEventsBean.add(bean.activityArea[i])
                        }
                        mProjectHeadAdapter?.setCityName(currentCityName)
                        mProjectHeadAdapter?.adaperNotifyDataSetChanged()
                    }
                } else {
                    // Even count: the card is hidden and every activity goes into the grid.
                    mRlOneyOne?.visibility = View.GONE
                    headbottomrecyclerView?.visibility = View.VISIBLE
                    mHotEventsBean.clear()
                    mHotEventsBean.addAll(bean.activityArea)
                    mProjectHeadAdapter?.setCityName(currentCityName)
                    mProjectHeadAdapter?.adaperNotifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Shared by every instance, and read when a revertRyShare event triggers a share.
     */
    companion object {
        var currentShareId: Int = 0
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Modes set which gestures work: 0 none, 1 refresh and load-more, 2 refresh only, 3 load-more
     * only.
     */
    fun setMode(mode: Int) {
        if (pullToRefreshView != null) {
            when (mode) {
                0 -> {
                    pullToRefreshView?.setEnableRefresh(false);//设置下拉是否可用
                    pullToRefreshView?.setEnableLoadMore(false);
                }
                1 -> {
                    pullToRefreshView?.setEnableRefresh(true);
                    pullToRefreshView?.setEnableLoadMore(true);
                }
                2 -> {
                    pullToRefreshView?.setEnableRefresh(true);
                    pullToRefreshView?.setEnableLoadMore(false);
                }
                3 -> {
                    pullToRefreshView?.setEnableRefresh(false);
                    pullToRefreshView?.setEnableLoadMore(true);
                }
            }
        }
    }

    /**
     * States 4 and 100 only show an error toast and leave paging and the screen as they are.
     */
    override fun showError(state: Int, msg: String) {
        onRefreshComplete()
        if (state == 4 || state == 100) {
            toastError(msg)
        } else {
            // A failed first page disables gestures and shows the retry page. A failed later page
            // shows a toast and undoes the load-more increment.
            if (pageNum == 1){
                setMode(0)
                emptylayout.showError(msg)
            }else {
                toast(msg)
                if(pageNum>=2)pageNum--
            }
        }
    }

    /**
     * Marks the adapter's current item as protocol-agreed, redraws it, and opens the project
     * report. It relies on currentPosition being set, because the !! throws otherwise.
     */
    override fun showSuccess(state: Int, msg: String) {
        contentList[mAdapter?.currentPosition!! - 1].isProtocol = 1
        mAdapter?.notifyItemChanged(mAdapter?.currentPosition!!)
        mAdapter?.openProjectReportFragment()
    }

    /**
     * Fades the title background in with scrolling. Example: scrollY 100 gives alpha 100, and
     * anything from 256 up stays at 255, fully opaque.
     */
    fun titileBarChange() {
        nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if(scrollY<256){
                    ll_title.background.alpha=scrollY
                }else{
                    ll_title.background.alpha=255
                }
            }
        })
    }

}
