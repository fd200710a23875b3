/*
 * Shows one activity's detail page and drives its tabs, scrolling header and share flow. initView
 * reads processActivityId from the arguments and asks the model for the detail. Each ActDetailBean
 * delivered to the observer in dataObserver sets typeAct and calls setTypeView to build adapters
 * and type-specific text. It then fills the page, builds one tab per shown server entry and calls
 * setListener to wire scrolling and tab clicks. Sharing runs from showDialog to fetchShareinfo to
 * model.getshareinfo, and the ShareInfoEntityBean observer then calls ArticleShareUtil.shareWx. A
 * LiveEventBus event sets isShareGuide, which onResume turns into a one-time success dialog.
 */
package com.dalreria.broker.app.home.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.ktx.JSONObject
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.ActDetailAdapter
import com.dalreria.broker.app.home.adapter.ActDetailsHorizontalAdapter
import com.dalreria.broker.app.home.adapter.VerticalAutoPullAdapter
import com.dalreria.broker.app.home.emum.ActDetailBottomType
import com.dalreria.broker.app.home.emum.HotEventsType
import com.dalreria.broker.app.home.mvvm.eneitys.VerifiedBean
import com.dalreria.broker.app.home.mvvm.model.ActDetailModel
import com.dalreria.broker.app.home.utils.FlutterRouter
import com.dalreria.broker.app.home.utils.goUniversalMarketing
import com.dalreria.broker.app.home.utils.perfectInfoMessage
import com.dalreria.broker.app.home.widget.AutoScrollLayoutManager
import com.dalreria.broker.app.home.widget.NoTouchNoStopRecycleView
import com.dalreria.broker.app.share.utils.ArticleShareUtil
import com.dalreria.broker.app.widget.ActDetailsPopup
import com.dalreria.broker.app.widget.CustomScrollView
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.broker.app.widget.NestedRadioGroup
import com.dalreria.broker.app.widget.ProgressDialogView
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.VectorCompatTextView
import com.dalreria.broker.app.widget.utils.ScreenUtils
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import com.xj.marqueeview.MarqueeView
import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool

/**
 * 活动详情
 */
@Route(path = "/home/ActDetailNewFragment")
class ActDetailNewFragment : BaseFragment<ActDetailModel>() {
    /**
     * Created in setTypeView, so it stays null until the first detail arrives. showSuccess
     * dereferences it with !!, and all other uses go through null checks.
     */
    var mAdapter: ActDetailAdapter? = null
    /**
     * Bound to mHoriScrollData. That list is refilled in place, so this adapter keeps pointing at
     * the same list.
     */
    var mHoriScrollAdapter: ActDetailsHorizontalAdapter? = null
    /**
     * Shown by fetchShareinfo. It is hidden when share info arrives or when showError gets state
     * 2.
     */
    var pdg: ProgressDialogView? = null
    /**
     * Set by the popup buttons in showDialog to 0, 1 or 3 just before fetchShareinfo. It goes to
     * both model.getshareinfo and shareWx.
     */
    var shareType = 0
    /**
     * Kept as a field so the global layout callback built in setListener can remove itself after
     * it runs once.
     */
    var listener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set true on ACTION_DOWN in the scroll view and false when a tab is clicked. The scroll
     * callback picks a tab from the position only while this is true, so the scrollTo started by a
     * tab click does not reselect another tab on the way.
     */
    var isScroll = false
    /**
     * Takes processActivityType from the detail. The values 1 to 5 pick the texts, the item
     * layout, the theme and the record page; any other value gets none of the type-specific setup.
     */
    var typeAct = 0

    /**
     * 标记是否需要在onResume时弹出分享成功提示
     */
    var isShareGuide = false

    /**
     * 活动id
     */
    var processActivityId = "1"
    /**
     * Inflated in setTypeView. It is added as the adapter's header only when contentList has
     * items.
     */
    var actdetailRcyHeader: View? = null
    /**
     * Scroll distance in px over which the header fades in. For example, t = 300 gives 0.5 and an
     * alpha of 127.
     */
    val fadingHeight = 600
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_act_detail_new
    }

    /**
     * Runs once per view. It sets up the progress dialog, shows loading and starts the first
     * detail request.
     */
    override fun initView() {
        super.initView()
        // Without an argument the id falls back to "1".
        processActivityId = arguments?.getString("processActivityId") ?: "1"
        pdg = ProgressDialogView(thisContext)
        if (pdg != null) {
            pdg!!.setCanselable(true)
        }
        if (pdg != null) {
            pdg!!.setMsg("正在生成中......")
        }
        // The error state's retry shows loading again and repeats the same detail request with the
        // same id.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
            model.getactivitydetail(processActivityId, getBehaviorCode())
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        model.getactivitydetail(processActivityId, getBehaviorCode())
        setOnClickListener(
            R.id.ic_first_back,
            R.id.image_bacak,
            R.id.activityRule,
            R.id.rl_record,
            R.id.rl_btn,
            R.id.tv_wallet,
            R.id.tv_wallet1,
            R.id.tv_wallet1,
            R.id.tv_complete,
            R.id.iv_to_top,
        )
        // Observers are tied to this fragment's lifecycle. "ActivityDetails" only raises a flag,
        // which onResume reads when the page comes back to the front.
        LiveEventBus.get("ActivityDetails", String::class.java).observe(this) { isShareGuide = true }
        LiveEventBus.get("finishFragment", String::class.java).observe(this) { finishFramager() }
    }

    /**
     * Filled from activityRule. The rule click opens RichTextFragment only when
     * RxDataTool.isNullString says this is not empty.
     */
    var richTextContent: String = ""
    override fun dataObserver() {
        super.dataObserver()
        // Runs on every detail delivery, including retries, and rebuilds the page from the bean.
        liveData(ActDetailBean::class.java).observe(this) {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
            // Must be set before setTypeView, which branches on typeAct.
            typeAct = it.processActivityType
            requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_to_top).visibility = View.VISIBLE
            setTypeView()
            richTextContent = it.activityRule
            requireView().findViewById<TextView>(R.id.tv_title_fxhw).text = it.recordActivitiesTitle
            requireView().findViewById<TextView>(R.id.tvSubTitle).text =
                it.recordActivitiesSubtitle
            requireView().findViewById<TextView>(R.id.tv_content).text = it.shareButton
            requireView().findViewById<TextView>(R.id.totalReward).text = it.totalReward
            requireView().findViewById<TextView>(R.id.mostProfitableMoney).text =
                it.mostProfitableMoney
            requireView().findViewById<TextView>(R.id.currentParticipateNum).text =
                it.currentParticipateNum

            mAdapter?.actualActivityStatus = it.actualActivityStatus
            // The list is posted to scroll after notifyDataSetChanged, so the scroll runs once the
            // new items are laid out. The target is the item count, one past the last index.
            if ((it.goodNewList != null) && (it.goodNewList.size > 0)) {
                mHoriScrollData.clear()
                mHoriScrollData.addAll(it.goodNewList)
                if (mHoriScrollAdapter != null) {
                    mHoriScrollAdapter!!.notifyDataSetChanged()
                }
                requireView().findViewById<NoTouchNoStopRecycleView>(R.id.horiRecyclerview).post {
                    if (mHoriScrollAdapter != null) {
                        val itemCount: Int = mHoriScrollAdapter!!.getItemCount()
                        requireView().findViewById<NoTouchNoStopRecycleView>(R.id.horiRecyclerview)?.smoothScrollToPosition(itemCount)
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.ll_horiscrollview).visibility =
                    View.VISIBLE
            } else {
                // When there is no news, only the list turns INVISIBLE, which keeps its space. The
                // visibility of ll_horiscrollview is left as it was.
                requireView().findViewById<NoTouchNoStopRecycleView>(R.id.horiRecyclerview).visibility = View.INVISIBLE
            }

            val activityDetailKeyValueList = it.activityDetailKeyValueList
            if (activityDetailKeyValueList != null) {
                var index = 0
                for (bean: ActDetailBean.ActivityDetailKeyValueBean in activityDetailKeyValueList) {
                    // Entries with status 0 get no tab. For example, statuses [1, 0, 1] give two
                    // tabs with tags 0 and 2.
                    if (bean.status != 0) {
                        // Inflated with no parent, so addView below supplies WRAP_CONTENT params
                        // explicitly.
                        val view = LayoutInflater.from(context).inflate(R.layout.home_layout_realgroup_item, null, false)
                        val groupButton = view.findViewById<RadioButton>(R.id.tvmRealMyProfit)
                        radioButtonList.add(groupButton)
                        // id and tag use the position in the server list, and that count includes
                        // entries skipped with status 0. setCheck and the click handlers pick the
                        // section by this tag.
                        groupButton.id = index
                        groupButton.tag = index
                        groupButton.text = bean.name
                        requireView().findViewById<LinearLayout>(R.id.mRealTabLayout).addView(view, ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    }
                    index++
                }
            }
            if (radioButtonList.size > 0) {
                // The first shown tab starts checked, and lastPos is set to its section.
                radioButtonList[0].isChecked = true
                lastPos = radioButtonList[0].tag as Int
            }

            // Status 0 shows the single-amount block and status 1 shows the two-amount block. Any
            // other value leaves both blocks as the layout defines them.
            when (it.hardEarnMoneyStatus) {
                0 -> {
                    requireView().findViewById<RelativeLayout>(R.id.llActDetailMoneyOne).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llActDetailMoneyTwo).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.arnedMoney1).text = it.earnedMoney
                }

                1 -> {
                    requireView().findViewById<RelativeLayout>(R.id.llActDetailMoneyOne).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llActDetailMoneyTwo).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.arnedMoney).text = it.earnedMoney
                    requireView().findViewById<TextView>(R.id.hardEarnMoney).text = it.hardEarnMoney
                }
            }

            // The cover is fitted to the screen width minus 40dp, and its height is scaled by the
            // same factor. For example, a 1000px target with a 2000x3000 bitmap gives a scale of
            // 2.0 and a height of 1500.
            HttpUtils.downloadBitmap(it.activityContent, object : DownLoadResult<Bitmap> {
                override fun Progress(progress: Int, currentSize: Long, totalSize: Long) {}
                override fun onNext(bitmap: Bitmap) {
                    // The download can finish after the view is destroyed. Returning here avoids
                    // requireView on a fragment with no view.
                    if (this@ActDetailNewFragment.view == null) return
                    val screenWidth: Int = ScreenUtils.getScreenWidth(thisContext) - ForPxTp.dip2px(thisContext, 40.0f)
                    val scale: Float = bitmap.getWidth() / screenWidth.toFloat()
                    val layoutParams: ViewGroup.LayoutParams = requireView().findViewById<ImageView>(R.id.activityCoverUrl).layoutParams
                    layoutParams.height = (bitmap.getHeight() / scale).toInt()
                    requireView().findViewById<ImageView>(R.id.activityCoverUrl).layoutParams = layoutParams
                    requireView().findViewById<ImageView>(R.id.activityCoverUrl).setImageBitmap(bitmap)
                }

                override fun onError(e: Throwable) {
                    if (this@ActDetailNewFragment.view == null) return
                    requireView().findViewById<ImageView>(R.id.activityCoverUrl).setImageResource(R.mipmap.img_placeholder)
                }
            })
            //处理活动内容列表
            val articleOrRegistrationOrChannelProjectList = it.articleOrRegistrationOrChannelProjectList
            // A null list from the server keeps the previous contentList. An empty list clears it.
            if (articleOrRegistrationOrChannelProjectList != null) {
                contentList.clear()
                contentList.addAll(articleOrRegistrationOrChannelProjectList)
            }
            //有内容时给列表添加头部
            if (contentList.size > 0) {
                if (actdetailRcyHeader != null) {
                    actdetailRcyHeader?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    mAdapter?.addHeaderView(actdetailRcyHeader!!)
                }
            }
            mAdapter?.adaperNotifyDataSetChanged()
            // These heights come from the last layout pass. Their example: 2000 - 150 - 120 + 6
            // (2dp at density 3) gives a minimum of 1736px. Only one of the list or the cover area
            // gets this minimum, so the lower part fills at least the space under the header and
            // the tab bar.
            val emptyHeight: Int = requireView().findViewById<EmptyLayout>(R.id.emptylayout).getHeight()
            val titleHeight: Int = requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).getHeight()
            val tableHeight: Int = requireView().findViewById<NestedRadioGroup>(R.id.mBelowTabLayout).getHeight()
            val miniHeight: Int = emptyHeight - titleHeight - tableHeight + ForPxTp.dip2px(thisContext, 2.0f)
            if (contentList.size > 0) {
                requireView().findViewById<RecyclerView>(R.id.shareRcy).setMinimumHeight(miniHeight)
            } else {
                // Type 2 also shows llBottomContent (set in setTypeView), and here its cover
                // minimum is 57dp smaller.
                if (typeAct == 2) {
                    requireView().findViewById<LinearLayout>(R.id.llActivityCoverUrl)
                        .setMinimumHeight(miniHeight - ForPxTp.dip2px(thisContext, 57.0f))
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llActivityCoverUrl)
                        .setMinimumHeight(miniHeight)
                }
            }

            if (typeAct == 2) {
                // This list is appended to and never cleared here. Only type 2 fills the vertical
                // marquee.
                mScrollDataBomtom.addAll(it.singleGoodNewList)
                if (mScrollDataBomtom.size > 0) {
                    requireView().findViewById<MarqueeView>(R.id.mNoTouchRecycleView).setAdapter(VerticalAutoPullAdapter(context, R.layout.home_item_horiscroll_bottom, mScrollDataBomtom))
                } else {
                    requireView().findViewById<MarqueeView>(R.id.mNoTouchRecycleView).visibility = View.INVISIBLE
                }

                // For any status other than "3", tvInvite shows the text from the
                // ActDetailBottomType enum and the background from the HotEventsType enum, and
                // gets no click listener here. Status "3" instead makes it open the share popup.
                if ("3" != it.actualActivityStatus) {
                    requireView().findViewById<TextView>(R.id.tvInvite).text = ActDetailBottomType.getType(it.actualActivityStatus).statusStr
                    requireView().findViewById<TextView>(R.id.tvInvite).background = getADrawable(HotEventsType.getType(it.actualActivityStatus).bg)
                } else {
                    requireView().findViewById<TextView>(R.id.tvInvite).setOnClickListener { v ->
                        setTvInviteBehavior()
                        showDialog()
                    }
                }
            }
            // Must run after the tabs are built, because it attaches click listeners to
            // radioButtonList.
            setListener()
        }
        // Share info arrives after fetchShareinfo. It is shared together with the rl_center view,
        // which fetchShareinfo made visible, and with the current shareType.
        liveData(ActDetailBean.ShareInfoEntityBean::class.java).observe(this) { bean ->
            ArticleShareUtil.shareWx(thisActivity, 3, shareType, requireView().findViewById(R.id.rl_center), bean)
            if (pdg != null) {
                pdg!!.hide()
            }
        }
        // If the user is not real-name verified, the route is resolved now and the dialog's
        // confirm opens that page. Otherwise the adapter continues through isAbout.
        liveData(VerifiedBean::class.java).observe(this) { it ->
            if (!it.realNameStatus) {
                val str = "/mine/real_name_fragment"
                val ref: Any = RouteNavigation.navigates(str)
                val jumpToPostDialog = SureCancelDialog.get(context)
                jumpToPostDialog.setOnConfirmListener {
                    startActivityToFragment(ref.javaClass, null)
                }.show(R.mipmap.pop_fail, "", goUniversalMarketing, "取消", "确定", false)
            } else {
                mAdapter?.isAbout()
            }
        }
        // A value of 0 or below asks the user to complete their info, and the route is resolved
        // only on confirm. A positive value is stored as true in UserManager before the adapter
        // continues.
        liveData(Int::class.java).observe(this) { value ->
            if (value <= 0) {
                val str = "/mine/PerfectInfoFragment"
                val jumpToPostDialog = SureCancelDialog.get(context)
                jumpToPostDialog.setOnConfirmListener {
                    val ref: Any = RouteNavigation.navigates(str)
                    startActivityToFragment(ref.javaClass, null)
                }.show(R.mipmap.pop_fail, "", perfectInfoMessage, "取消", "确定", false)
            } else {
                UserManager.getInstance().setUserInfo(value > 0)
                mAdapter?.isAbout()
            }
        }
    }

    var mHoriScrollData: MutableList<ActDetailBean.GoodNewBean> = ArrayList()

    /**
     * 根据活动类型初始化页面
     */
    private fun setTypeView() {
        // Starts the header fully transparent, which is the same state the scroll callback sets at
        // t <= 0.
        requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).setBackgroundColor(Color.argb(0, 255, 255, 255))
        requireView().findViewById<VectorCompatTextView>(R.id.image_bacak).setDrawableCompatColor(Color.argb(0, 51, 51, 51))
        requireView().findViewById<TextView>(R.id.tv_fri).text = "长按识别二维码，即可参与活动"
        requireView().findViewById<TextView>(R.id.tv_fris).visibility = View.GONE
        // Both adapters are created again on each call but reuse the same field lists, which are
        // filled after this returns.
        mHoriScrollAdapter = ActDetailsHorizontalAdapter(context, mHoriScrollData)
        requireView().findViewById<NoTouchNoStopRecycleView>(R.id.horiRecyclerview).layoutManager = AutoScrollLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<NoTouchNoStopRecycleView>(R.id.horiRecyclerview).adapter = mHoriScrollAdapter
        val linearLayoutManager = LinearLayoutManager(thisActivity, RecyclerView.VERTICAL, false)
        // The list sits inside the CustomScrollView, which does the scrolling. Auto-measure and
        // nested scrolling are turned off, and the list gets a minimum height in dataObserver.
        linearLayoutManager.isAutoMeasureEnabled = false
        requireView().findViewById<RecyclerView>(R.id.shareRcy).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.shareRcy).setHasFixedSize(false)

        // Types 4 and 5 use the _y item layout, and all other types use the default one.
        if (5 == typeAct || 4 == typeAct) {
            mAdapter = ActDetailAdapter(thisActivity, model, typeAct, contentList, R.layout.home_item_act_adpater_y)
        } else {
            mAdapter = ActDetailAdapter(thisActivity, model, typeAct, contentList, R.layout.home_item_act_adpater)
        }
        mAdapter?.processActivityId = processActivityId
        requireView().findViewById<RecyclerView>(R.id.shareRcy).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.shareRcy).setNestedScrollingEnabled(false)

        val view = LayoutInflater.from(context).inflate(R.layout.home_layout_actdetail_rcy_header, null, false)
        actdetailRcyHeader = view
        var mdjTitle: TextView? = null
        if (actdetailRcyHeader != null) {
            mdjTitle = actdetailRcyHeader!!.findViewById<TextView>(R.id.tv_act_detail_dj_title)
        }

        // Only types 1 to 5 get their own texts here. Types 3 and 5 also switch to the purple
        // theme, type 3 routes the adapter's share request to showDialog, and type 2 hides rl_btn,
        // sets rl_bg_03 to 80dp and shows llBottomContent.
        when (typeAct) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_top).text = "好文分享拿现金"
                requireView().findViewById<TextView>(R.id.item_act_detail_title).text = "每日分享，轻松赚钱"
                requireView().findViewById<TextView>(R.id.tv_share_type).text = "分享记录"
                if (mdjTitle != null) {
                    mdjTitle.text = "点击“立即分享”，赢得现金"
                }
            }

            3 -> {
                requireView().findViewById<TextView>(R.id.tv_top).text = "活动报名拿现金"
                requireView().findViewById<TextView>(R.id.item_act_detail_title).text = "活动报名，轻松赚钱"
                requireView().findViewById<TextView>(R.id.tv_share_type).text = "报名记录"
                if (mdjTitle != null) {
                    mdjTitle.text = "点击“立即分享”，赢得现金"
                }
                setPurpleTopView()
                if (mAdapter != null) {
                    mAdapter!!.setOnShareDialogListener {
                        showDialog()
                    }
                }
            }

            2 -> {
                requireView().findViewById<TextView>(R.id.tv_top).text = "邀请注册拿现金"
                requireView().findViewById<RelativeLayout>(R.id.rl_btn).visibility = View.GONE
                val layoutParams = requireView().findViewById<RelativeLayout>(R.id.rl_bg_03).layoutParams
                layoutParams.height = ForPxTp.dip2px(thisContext, 80.0f)
                requireView().findViewById<RelativeLayout>(R.id.rl_bg_03).layoutParams = layoutParams
                requireView().findViewById<TextView>(R.id.item_act_detail_title).text = "邀请注册，轻松赚钱"
                requireView().findViewById<TextView>(R.id.tv_share_type).text = "邀请记录"
                requireView().findViewById<LinearLayout>(R.id.llBottomContent).visibility = View.VISIBLE
            }

            5 -> {
                requireView().findViewById<TextView>(R.id.tv_top).text = "到访拿现金"
                requireView().findViewById<TextView>(R.id.item_act_detail_title).text = "推荐到访，轻松赚钱"
                requireView().findViewById<TextView>(R.id.tv_share_type).text = "推荐有奖记录"
                if (mdjTitle != null) {
                    mdjTitle.text = "点击“推荐有奖”，赢得现金"
                }
                setPurpleTopView()
            }

            4 -> {
                requireView().findViewById<TextView>(R.id.tv_top).text = "推荐有奖拿现金"
                requireView().findViewById<TextView>(R.id.item_act_detail_title).text = "每日推荐，轻松赚钱"
                requireView().findViewById<TextView>(R.id.tv_share_type).text = "推荐有奖记录"
                if (mdjTitle != null) {
                    mdjTitle.text = "点击“推荐有奖”，赢得现金"
                }
            }
        }
    }

    /**
     * Shows the progress dialog and rl_center, then requests share info for the current shareType.
     * The JSON carries the type and the id, and showDialog ignores it.
     */
    @BehaviorClick(code = "jjy-0041")
    fun fetchShareinfo(type: Int):JSONObject {
        if (pdg != null) {
            pdg!!.show()
        }
        requireView().findViewById<View>(R.id.rl_center).visibility = View.VISIBLE
        model.getshareinfo(processActivityId, typeAct.toString(), "", shareType, "")
        val json = com.alibaba.fastjson.ktx.JSONObject()
        json["type"] = type
        json["processActivityId"] = processActivityId
        return  json
    }

    /**
     * Returns the header view that BaseFragment receives as the title.
     */
    override fun getTitleId(): Any {
        return requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout)
    }

    @BehaviorClick(code = "jjy-0039")
    private fun topShareBtn():JSONObject{

        return processActivityJson()
    }

    @BehaviorClick(code = "jjy-0053")
    private fun setActivityRegistrationBehavior() :JSONObject{

        return processActivityJson()
    }

    @BehaviorClick(code = "jjy-0042")
    private fun setMyProfitBehavior():JSONObject{

        return processActivityJson()
    }
    @BehaviorClick(code = "jjy-0052")
    private fun setPosterBehavior():JSONObject{

        return processActivityJson()
    }

    @BehaviorClick(code = "jjy-0055")
    private fun setTvInviteBehavior():JSONObject{
        return processActivityJson()
    }
    @BehaviorClick(code = "jjy-0043")
    private fun setRecordThreeBehavior():JSONObject{

        return processActivityJson()
    }

    /**
     * Unlike the others, this one returns nothing.
     */
    @BehaviorClick(code = "jjy-0057")
    private fun setRecordFourBehavior(){}

    @BehaviorClick(code = "jjy-0054")
    private fun setRecordTwoBehavior():JSONObject{

        return processActivityJson()
    }

    @SingleClick
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ic_first_back, R.id.image_bacak -> finishFramager()
            // Scrolling to 0 makes the scroll callback see t <= 0 and reset the header to
            // transparent.
            R.id.iv_to_top -> {
                requireView().findViewById<CustomScrollView>(R.id.scrollView)
                    .scrollTo(0, 0)
            }

            // toRichTextFragment only records the behavior. The page itself opens from the lines
            // after it.
            R.id.activityRule -> {
                if (!RxDataTool.isNullString(richTextContent)) {
                    toRichTextFragment()
                    val bundleOther = Bundle()
                    bundleOther.putString("richTextContent", richTextContent)
                    startActivityToFragment(RichTextFragment::class.java, bundleOther)
                }
            }

            R.id.rl_record -> {
                // Type 1 opens a native page and passes the type as a String. Types 2 to 5 open
                // Flutter pages and pass it as an Int. Type 3 sends the id under "activityId", and
                // type 5 records no behavior.
                when (typeAct) {
                    1 -> {
                        val bundle = Bundle()
                        bundle.putString("activityType", typeAct.toString())
                        bundle.putString("processActivityId", processActivityId)
                        startActivityToFragment(ShareRecordFragment::class.java, bundle)
                    }

                    2 -> {
                        setRecordTwoBehavior()
                        val params = HashMap<String, Any>()
                        params["activityType"] = typeAct
                        params["processActivityId"] = processActivityId
                        FlutterRouter.openPageByUrl(thisContext, "/inviteRecordPage", params)
                    }

                    4 -> {
                        setRecordFourBehavior()
                        val params = HashMap<String, Any>()
                        params["activityType"] = typeAct
                        params["processActivityId"] = processActivityId
                        FlutterRouter.openPageByUrl(thisContext, "/recommendRecordPage", params)
                    }

                    5 -> {
                        val params = HashMap<String, Any>()
                        params["activityType"] = typeAct
                        params["processActivityId"] = processActivityId
                        FlutterRouter.openPageByUrl(thisContext, "/recommendRecordPage", params)
                    }

                    3 -> {
                        setRecordThreeBehavior()
                        val params = HashMap<String, Any>()
                        params["activityType"] = typeAct
                        params["activityId"] = processActivityId
                        FlutterRouter.openPageByUrl(thisContext, "/applyRecordPage", params)
                    }
                }
            }

            // Types 4 and 5 open the share popup. For the others, clicking the last tab runs that
            // tab's scroll handler, and nothing happens when no tabs exist.
            R.id.rl_btn -> {
                topShareBtn()
                when (typeAct) {
                    4, 5 -> showDialog()
                    else -> if (radioButtonList.size > 0) {
                        radioButtonList[radioButtonList.size - 1].performClick()
                    }
                }
            }

            R.id.tv_wallet -> {
                toPocketMoneyFragment()
            }

            // Opens the same route as tv_wallet but records no behavior.
            R.id.tv_wallet1 -> {
                startActivityToFragment(RouteNavigation.navigates("/mine/SmallChangeFragment").javaClass, null)
            }

            // Same record page as types 4 and 5, with statusIndex 2 added.
            R.id.tv_complete -> {
                val params = HashMap<String, Any>()
                params["activityType"] = typeAct
                params["processActivityId"] = processActivityId
                params["statusIndex"] = 2
                FlutterRouter.openPageByUrl(thisContext, "/recommendRecordPage", params)
            }

        }
    }

    @BehaviorClick(code = "jjy-0044")
    private fun toPocketMoneyFragment() :JSONObject{
        val addrcodeStr = "/mine/SmallChangeFragment"
        val ref: Any = RouteNavigation.navigates(addrcodeStr)
        startActivityToFragment(ref.javaClass, null)
        return processActivityJson()
    }

    /**
     * 活动说明
     */
    @BehaviorClick(code = "jjy-0038")
    private fun toRichTextFragment() :JSONObject{
        return processActivityJson()
    }



    /**
     * The flag is cleared before the dialog shows, so the prompt appears once per event. Cancel
     * closes the page and confirm reopens the share popup.
     */
    override fun onResume() {
        super.onResume()
        if (isShareGuide) {
            isShareGuide = false
            val jumpToPostDialog = SureCancelDialog.getBase(R.mipmap.pop_success, "分享成功", "", "做任务赚更多", "继续分享", 1)
            jumpToPostDialog.setOnCancelListener { finishFramager() }
                .setOnConfirmListener { showDialog() }.show()
        }
    }

    /**
     * Changes only when t crosses fadingHeight. ImmersionBar is therefore called once per crossing
     * and not on every scroll step.
     */
    var isTop = true
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Holds the section last passed to setCheck. It starts as the first tab's tag once the tabs
     * exist.
     */
    var lastPos = 0
    /**
     * The buttons are added one by one to a LinearLayout, not to a RadioGroup, so this method
     * un-checks the other buttons itself. pos is a section, matched against each button's tag. A
     * pos with no matching button checks nothing, but it is still stored in lastPos. A repeated
     * pos is skipped.
     */
    fun setCheck(pos: Int) {
        val target = radioButtonList.firstOrNull { it.tag == pos }
        if (lastPos != pos && target != null) {
            target.isChecked = true
            for (button: RadioButton in radioButtonList) {
                if (button !== target) {
                    button.isChecked = false
                }
            }
        }
        lastPos = pos
    }

    /**
     * The same list object is given to ActDetailAdapter and changed in place. showSuccess indexes
     * it with the adapter's currentPosition.
     */
    var contentList: MutableList<ActDetailBean.ArticleOrRegistrationOrChannelProjectListBean> = ArrayList()
    /**
     * Holds the tabs in server order, skipping status 0 entries. Index 0 starts checked, and
     * rl_btn clicks the last one.
     */
    var radioButtonList = ArrayList<RadioButton>()
    /**
     * Data for the type 2 vertical marquee.
     */
    var mScrollDataBomtom = ArrayList<ActDetailBean.GoodNewBean>()

    /**
     * Wires the floating tab row, the header fade and the tab clicks. It reads the view heights
     * each time it runs.
     */
    private fun setListener() {
        // One-shot: once laid out, the floating row moves to the in-page tab bar's top and becomes
        // visible, then the listener unregisters itself.
        listener = ViewTreeObserver.OnGlobalLayoutListener {
            requireView().findViewById<LinearLayout>(R.id.mRealTabLayout)
                .translationY = requireView().findViewById<NestedRadioGroup>(R.id.mBelowTabLayout).getTop().toFloat()
            requireView().findViewById<LinearLayout>(R.id.mRealTabLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.container).viewTreeObserver.removeOnGlobalLayoutListener(
                listener
            )
        }
        requireView().findViewById<LinearLayout>(R.id.container).viewTreeObserver.addOnGlobalLayoutListener(
            listener
        )
        // Returns false so the scroll view still handles the touch. The callback only records that
        // the user started the scroll.
        requireView().findViewById<CustomScrollView>(R.id.scrollView).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                isScroll = true
            }
            false
        }
        requireView().findViewById<CustomScrollView>(R.id.scrollView).setCallbacks { l, t, oldl, oldt ->
            if (t <= 0) {
                isTop = true
                requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).setBackgroundColor(Color.argb(0, 255, 255, 255))
                requireView().findViewById<TextView>(R.id.tv_top).alpha = 0f
                requireView().findViewById<VectorCompatTextView>(R.id.image_bacak).setDrawableCompatColor(Color.argb(0, 51, 51, 51))
                requireView().findViewById<ImageView>(R.id.ic_first_back).visibility = View.VISIBLE
            } else if (t in 1..fadingHeight) {
                val percentage = t * 1.0f / fadingHeight
                val color = (255 * percentage).toInt()
                requireView().findViewById<TextView>(R.id.tv_top).alpha = percentage
                requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).setBackgroundColor(
                    Color.argb(color, 255, 255, 255)
                )
                requireView().findViewById<VectorCompatTextView>(R.id.image_bacak).setDrawableCompatColor(
                    Color.argb(color, 51, 51, 51)
                )
                requireView().findViewById<ImageView>(R.id.ic_first_back).visibility = View.GONE
                if (!isTop) {
                    isTop = true
                    ImmersionBar.with(context as FragmentActivity).statusBarDarkFont(false)
                        .init()
                }
            } else {
                if (isTop) {
                    isTop = false
                    requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).setBackgroundColor(
                        Color.argb(255, 255, 255, 255)
                    )
                    requireView().findViewById<TextView>(R.id.tv_top).alpha = 1f
                    requireView().findViewById<VectorCompatTextView>(R.id.image_bacak)
                        .setDrawableCompatColor(Color.argb(255, 51, 51, 51))
                    requireView().findViewById<ImageView>(R.id.ic_first_back).visibility = View.GONE
                    ImmersionBar.with(context as FragmentActivity).statusBarDarkFont(true)
                        .init()
                }
            }
            // Keeps the floating tabs sticky. With a header bottom of 150 and a tab top of 900, t
            // = 500 gives 900, so the row stays in place. At t = 800 it gives 950, so the row then
            // follows the scroll 150px below the offset.
            val max = Math.max(t + requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).getBottom(), requireView().findViewById<NestedRadioGroup>(R.id.mBelowTabLayout).getTop())

            requireView().findViewById<LinearLayout>(R.id.mRealTabLayout).translationY = max.toFloat()
            if (isScroll) {
                /** 处理tab切换：滚动到对应区域时选中对应tab  */
                if (t < (requireView().findViewById<LinearLayout>(R.id.llHeaderContent).getHeight() + requireView().findViewById<LinearLayout>(R.id.llActDetailMoney).getHeight()
                            - requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).getHeight()
                            - ForPxTp.dip2px(thisContext, 10.0f))
                ) {
                    setCheck(0)
                }
                if (t > (requireView().findViewById<LinearLayout>(R.id.llHeaderContent).getHeight() + requireView().findViewById<LinearLayout>(R.id.llActDetailMoney).getHeight()
                            - requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).getHeight()
                            - ForPxTp.dip2px(thisContext, 10.0f))
                    && t < (requireView().findViewById<LinearLayout>(R.id.llHeaderContent).getHeight() + requireView().findViewById<LinearLayout>(R.id.llActDetailMoney).getHeight() + requireView().findViewById<ImageView>(R.id.activityCoverUrl).getHeight()
                            - requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).getHeight()
                            - ForPxTp.dip2px(thisContext, 10.0f))
                ) {
                    setCheck(1)
                }
                if (t > requireView().findViewById<LinearLayout>(R.id.llHeaderContent).getHeight() + requireView().findViewById<LinearLayout>(R.id.llActDetailMoney).getHeight() + requireView().findViewById<ImageView>(R.id.activityCoverUrl).getHeight()
                    - requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout).getHeight()
                    - ForPxTp.dip2px(thisContext, 10.0f)
                ) {
                    setCheck(2)
                }
            }
        }
        // Each tab click turns off position tracking, checks the tab and scrolls. Targets with the
        // same numbers: tag 0 scrolls to 850, tag 1 to 1220 and tag 2 to 2720, which match the
        // boundaries above. Other tags only get checked.
        for (button in radioButtonList) {
            button.setOnClickListener { v: View? ->
                isScroll = false
                setCheck(button.tag as Int)
                when (button.tag) {
                    0 -> {
                        setMyProfitBehavior()
                        requireView().findViewById<CustomScrollView>(R.id.scrollView).scrollTo(
                            0,
                            requireView().findViewById<LinearLayout>(R.id.llHeaderContent)
                                .getHeight() - requireView().findViewById<RelativeLayout>(R.id.rlHeaderlayout)
                                .getHeight()
                        )
                    }
                    1 -> {
                        setPosterBehavior()
                        requireView().findViewById<CustomScrollView>(R.id.scrollView).scrollTo(
                            0,
                            requireView().findViewById<LinearLayout>(R.id.llHeaderContent).getHeight() + requireView().findViewById<LinearLayout>(R.id.llActDetailMoney).getHeight()
                                - ForPxTp.dip2px(thisContext, 10.0f) - requireView().findViewById<RelativeLayout>(
                                R.id.rlHeaderlayout
                            ).getHeight()
                        )
                    }
                    2 -> {
                        setActivityRegistrationBehavior()
                        requireView().findViewById<CustomScrollView>(R.id.scrollView).scrollTo(
                            0,
                            requireView().findViewById<LinearLayout>(R.id.llHeaderContent).getHeight()
                                    + requireView().findViewById<LinearLayout>(R.id.llActDetailMoney).getHeight()
                                    - ForPxTp.dip2px(thisContext, 10.0f)
                                    + requireView().findViewById<ImageView>(R.id.activityCoverUrl).getHeight()
                                    - requireView().findViewById<RelativeLayout>(
                                R.id.rlHeaderlayout
                            ).getHeight()
                        )
                    }
                }
            }
        }
    }

    /**
     * The same fixed title is used for every activity type.
     */
    override fun setTitle(): String {
        return "好文分享拿现金"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The popup gets typeAct. The left, middle and right buttons set shareType to 0, 1 and 3 and
     * request share info with types 1, 2 and 3.
     */
    fun showDialog() {
        ActDetailsPopup(
            thisContext,
            typeAct,
            object : ActDetailsPopup.ActDetailsOnclikDialog {
                override fun onClikMinBtn() {
                    shareType = 1
                    fetchShareinfo(2)
                }

                override fun onClikRightBtn() {
                    shareType = 3
                    fetchShareinfo(3)
                }

                override fun onClikLeftBtn() {
                    shareType = 0
                    fetchShareinfo(1)
                }
            }).showP()
    }

    override fun showSuccess(state: Int, msg: String) {
        // Marks the item at the adapter's current position, refreshes it, then opens the report
        // page. state and msg are not read.
        contentList[mAdapter?.currentPosition!!].isProtocol = 1
        if (mAdapter != null) {
            mAdapter!!.adaperNotifyDataSetChanged()
        }
        if (mAdapter != null) {
            mAdapter!!.openProjectReportFragment()
        }
    }

    /**
     * State 1 shows the load error, whose click retries the detail. State 2 undoes the progress
     * dialog and rl_center shown by fetchShareinfo. State 4 only shows a toast. Any other state is
     * ignored.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            4 -> toast(msg)
            2 -> {
                if (pdg != null) {
                    pdg!!.hide()
                }
                requireView().findViewById<View>(R.id.rl_center).visibility = View.GONE
                toast(msg)
            }

            1 -> {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
                //滑动顶部按钮隐藏
                requireView().findViewById<ImageView>(R.id.iv_to_top).visibility = View.INVISIBLE
            }

        }
    }

    fun setPurpleTopView() {
        // Replaces the default backgrounds and accent colors for types 3 and 5. Nothing here
        // switches back.
        requireView().findViewById<RelativeLayout>(R.id.rl_bg_01).background = getADrawable(R.mipmap.home_bg_act_detail_top_01)
        requireView().findViewById<ImageView>(R.id.iv_bg_top).background = getADrawable(R.mipmap.home_ic_act_detail_title_violet)
        requireView().findViewById<RelativeLayout>(R.id.rl_bg_02).background = getADrawable(R.mipmap.home_bg_act_detail_top_02)
        requireView().findViewById<RelativeLayout>(R.id.rl_bg_03).background = getADrawable(R.mipmap.home_bg_act_detail_top_03)
        requireView().findViewById<ImageView>(R.id.iv_xb_red).background = getADrawable(R.mipmap.home_ic_xb_zi)
        requireView().findViewById<TextView>(R.id.tv_purple_1).setTextColor(getAColor(R.color.home_color_f62473))
        requireView().findViewById<TextView>(R.id.tv_purple_2).setTextColor(getAColor(R.color.home_color_f62473))
        requireView().findViewById<TextView>(R.id.tv_purple_3).setTextColor(getAColor(R.color.home_color_f62473))
        requireView().findViewById<TextView>(R.id.tv_purple_4).setTextColor(getAColor(R.color.home_color_f62473))
        requireView().findViewById<TextView>(R.id.tv_purple_5).setTextColor(getAColor(R.color.home_color_f62473))
        requireView().findViewById<TextView>(R.id.tv_purple_6).setTextColor(getAColor(R.color.home_color_f62473))
        requireView().findViewById<TextView>(R.id.totalReward).setTextColor(getAColor(R.color.home_color_f62473))
        requireView().findViewById<TextView>(R.id.mostProfitableMoney).setTextColor(getAColor(R.color.home_color_f62473))
        requireView().findViewById<TextView>(R.id.currentParticipateNum).setTextColor(getAColor(R.color.home_color_f62473))
    }

    private fun processActivityJson() :JSONObject{
        val json = com.alibaba.fastjson.ktx.JSONObject()
        json["processActivityId"] = processActivityId
        return  json
    }
}
