/*
 * Builds a shareable poster for one building project: it fetches poster data through the view
 * model, inflates five template layouts, lets the user pick a template and a building picture,
 * then shares or saves the rendered container through ShareTencentUtil. initView sets up two
 * switchable lists (templates and pictures) inside the ScrollLayout bottom_container, and the
 * poster container is scaled between endScale and full width as that panel scrolls. Data arrives
 * in dataObserver: a MakeSharePosterBean creates a MakekPosterUtil over templateList, and an
 * ArticleShareBean opens or refreshes a caption popup that leads on to the share dialog. The
 * observers rely on templateList and endScale, which initView fills in.
 */
package com.dalreria.broker.app.home.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.ktx.JSONObject
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ArticleShareBean
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MakeSharePosterBean
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.RecyclerViewAdapter
import com.dalreria.broker.app.home.adapter.SmallTemplateAdapter
import com.dalreria.broker.app.home.adapter.TemplateAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.TemplateBean
import com.dalreria.broker.app.home.mvvm.model.MakeSharePosterViewModel
import com.dalreria.broker.app.home.utils.ClickUtil
import com.dalreria.broker.app.home.utils.MakekPosterUtil
import com.dalreria.broker.app.home.widget.SelectParamAnimation
import com.dalreria.broker.app.share.utils.ShareTencentUtil
import com.dalreria.broker.app.share.utils.ShareUiListener
import com.dalreria.broker.app.widget.CheckImageView
import com.dalreria.broker.app.widget.CopyCaptionPopup
import com.dalreria.broker.app.widget.ScrollLayout
import com.dalreria.broker.app.widget.ShareBottomDialog
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.utils.ScreenUtils
import com.dalreria.ploy.agent.app.wxapi.WXEntryActivity
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import kotlinx.android.synthetic.main.home_fragment_make_share_poster.*
import org.wcy.android.utils.RxDataTool

@Route(path = "/home/MakeSharePosterFragment")
class MakeSharePosterFragment : BaseFragment<MakeSharePosterViewModel>() {

    /**
     * Share target index handed to ShareTencentUtil; the dialog's third entry (index 2) is
     * remapped to 3 before use.
     */
    private var mPosition: Int = 0
    /**
     * Index 0 is templateRcy and index 1 is chooseRcy; setAnimationSate shows one and hides the
     * other through 1 - index.
     */
    var viewsList = ArrayList<View>()
    /**
     * Five inflated template views whose indices match templateData and TemplateAdapter positions;
     * only the selected one is attached to container at a time.
     */
    var templateList = ArrayList<View>()
    /**
     * Backs SmallTemplateAdapter; refilled from the comma-separated buildingPics of each
     * MakeSharePosterBean.
     */
    var smallImageList = ArrayList<String>()
    /**
     * One TemplateBean per template, with isCheck true only at templatePosition.
     */
    var templateData = ArrayList<TemplateBean>()
    var templatePosition = 0
    /**
     * True while a bottom-panel slide animation runs; tab and container clicks do nothing until it
     * clears.
     */
    var isAnim = false
    /**
     * Last tab chosen (0 templates, 1 pictures), reused when a tap on container toggles the panel.
     */
    var bottomBtnPos = 0
    /**
     * Scale applied to the poster while the panel is shown, set in initView; for example, a 1080px
     * screen with 50dp converting to 150px gives (1080 - 150) / 1080 ≈ 0.861.
     */
    var endScale = 0.0f
    var templateAdapter: TemplateAdapter? = null
    var smallTemplateAdapter: SmallTemplateAdapter? = null
    var buildingProjectId = 0
    var makekPosterUtil: MakekPosterUtil? = null
    var makeSharePosterBean: MakeSharePosterBean? = null
    var shareWxType = 0
    var mTencent: Tencent? = null
    var shareUiListener: ShareUiListener? = null
    var popup: CopyCaptionPopup? = null
    /**
     * Index into brokerGetCustomerFriendsArticleIds that nextTo in the caption popup advances and
     * wraps.
     */
    var postionInt = 0
    /**
     * Set by the WXSHARE event and consumed once in onResume to show the follow-up dialog.
     */
    var isShareGuide = false
    /**
     * Set when the user chooses to keep sharing; the next getsharearticle call then skips the
     * fetch, opens the share dialog directly and clears it.
     */
    var isKeepSharing = false

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_make_share_poster
    }

    override fun dataObserver() {
        super.dataObserver()

        // Each poster bean rebuilds the poster helper and the picture list, then shows the first
        // template.
        registerObserver(MakeSharePosterBean::class.java).observe(this) {
            emptylayout.showView()
            // Posted so container.height is measured; scaling pivots on the centre, so shifting by
            // half the lost height keeps the top edge in place, e.g. height 1000 at scale 0.861
            // moves up 69.5px.
            container.post {
                container.scaleX = endScale
                container.scaleY = endScale
                container.translationX = 0.0f
                container.translationY = -(container.height * (1 - endScale)) / 2
            }
            makeSharePosterBean = it
            makekPosterUtil = MakekPosterUtil(this, it)
            makekPosterUtil?.templateList = templateList
            // Cleared before refilling so repeated beans do not pile up pictures.
            smallImageList.clear()
            if (!RxDataTool.isNullString(it.buildingPics)) {
                val buildingPics = it.buildingPics
                val list = buildingPics.split(",")
                smallImageList.addAll(list)
            }
            makekPosterUtil?.setTemplate(0)
            // Only one template view may be attached; removing first avoids adding a second child.
            container.removeAllViews()
            container.addView(templateList[0])
        }
        // Article data opens the caption popup, or updates its text if one is already showing.
        registerObserver(ArticleShareBean::class.java).observe(this) {
            showPopup(it)
        }
        // Each copied article id is reported back through the view model.
        LiveEventBus.get("CopyEssay", String::class.java).observe(this) { articleId ->
            mViewModel.updatesharearticleheatdegree(articleId)
        }
        // Only flags the event here; the dialog is shown later in onResume.
        LiveEventBus.get("WXSHARE", String::class.java).observe(this) {
            isShareGuide = true
        }
    }

    @BehaviorClick(code = "jjy-0034")
    private fun btnShare() {
    }

    /**
     * Builds {"type": position + 1}; after the remap, saving (3) is reported as 4. The caller
     * discards the result.
     */
    @BehaviorClick(code = "jjy-0035")
    private fun shareWxAndQQ(position: Int): JSONObject {
        val dataParams: JSONObject = JSONObject()
        dataParams["type"] = (position + 1)
        return dataParams
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.home_color_4242).titleBarMarginTop(rl)
            .init()
    }

    override fun initView() {

        // Project id taken from the arguments; fetchData uses it, and showShareDialog copies it
        // into the bean.
        buildingProjectId = getInt("buildingProjectId")


        ivBack.setOnClickListener {
            finishFramager()
        }
        bottom_container.setVisibility(View.VISIBLE)
        templateRcy.setVisibility(View.VISIBLE)
        // Retrying from the error view shows loading again and repeats the fetch.
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            fetchData()
        }

        // Each vertical list holds only headers: a title view, then a horizontal RecyclerView
        // inserted as the second header.
        templateRcy.layoutManager = LinearLayoutManager(thisActivity, RecyclerView.VERTICAL, false)
        val recyclerViewAdapter = RecyclerViewAdapter(ArrayList(), 0)
        templateRcy.adapter = recyclerViewAdapter
        val headView2: View =
            LayoutInflater.from(thisActivity).inflate(R.layout.home_view_make_poster_header, null)
        recyclerViewAdapter.addHeaderView(headView2)
        val planCaseList = RecyclerView(thisActivity)
        planCaseList.layoutManager =
            LinearLayoutManager(thisActivity, RecyclerView.HORIZONTAL, false)
        // The first of the five templates starts checked, matching the template shown when data
        // first arrives.
        for (i in 0 until 5) {
            var isCheck = if (i == 0) true else false
            templateData.add(TemplateBean(isCheck))
        }
        templateAdapter = TemplateAdapter(templateData)
        planCaseList.adapter = templateAdapter
        templateList.clear()
        // Inflation order sets the index each template is chosen by, so it must stay in step with
        // templateData.
        var addAllView = arrayListOf(
            LayoutInflater.from(thisActivity).inflate(R.layout.home_view_template_1, null),
            LayoutInflater.from(thisActivity).inflate(R.layout.home_view_template_2, null),
            LayoutInflater.from(thisActivity).inflate(R.layout.home_view_template_3, null),
            LayoutInflater.from(thisActivity).inflate(R.layout.home_view_template_4, null),
            LayoutInflater.from(thisActivity).inflate(R.layout.home_view_template_5, null),
        )
        templateList.addAll(addAllView)
        templateAdapter?.adaperNotifyDataSetChanged()

        recyclerViewAdapter.addHeaderView(planCaseList, 1)

        chooseRcy.layoutManager = LinearLayoutManager(thisActivity, RecyclerView.VERTICAL, false)
        val recyclerViewAdapter1 = RecyclerViewAdapter(ArrayList(), 0)
        chooseRcy.adapter = recyclerViewAdapter1
        val headView21: View =
            LayoutInflater.from(thisActivity).inflate(R.layout.home_view_make_poster_header, null)
        recyclerViewAdapter1.addHeaderView(headView21)
        val planCaseList1 = RecyclerView(thisActivity)
        planCaseList1.layoutManager =
            LinearLayoutManager(thisActivity, RecyclerView.HORIZONTAL, false)
        smallTemplateAdapter = SmallTemplateAdapter(smallImageList)
        planCaseList1.adapter = smallTemplateAdapter

        recyclerViewAdapter1.addHeaderView(planCaseList1, 1)

        // Within 500ms of the previous click the tap is dropped; otherwise the check marks move to
        // the tapped item and its template view replaces the current one after MakekPosterUtil is
        // told the position.
        templateAdapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickUtil.isFastClick(500)) {
                return@setOnItemClickListener
            }
            templatePosition = position
            templateData.forEachIndexed { index, templateBean ->
                templateBean.isCheck = index == templatePosition
            }
            templateAdapter?.adaperNotifyDataSetChanged()
            container.removeAllViews()
            makekPosterUtil?.setTemplate(templatePosition)
            container.addView(templateList[templatePosition])
        }
        // Only records the chosen picture index on MakekPosterUtil; nothing happens if no poster
        // bean has arrived yet.
        smallTemplateAdapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickUtil.isFastClick(500)) {
                return@setOnItemClickListener
            }
            makekPosterUtil?.smallImagePosition = position
        }
        endScale =
            (ScreenUtils.getScreenWidth(thisActivity).toFloat() - ScreenUtils.dip2px(thisActivity, 50f)) / ScreenUtils.getScreenWidth(
                thisActivity
            )
        viewsList.add(templateRcy)
        viewsList.add(chooseRcy)

        // Both tabs route through setAnimationSate, which either swaps the visible list or slides
        // the panel, depending on panel state.
        templateBtn.setOnClickListener {
            if (!isAnim) {
                bottomBtnPos = 0
                setAnimationSate(0)
                templateBtn.setStatus(true)
                chooseBtn.setStatus(false)
                smallTemplateAdapter?.adaperNotifyDataSetChanged()
            }
        }

        chooseBtn.setOnClickListener {

            if (!isAnim) {
                bottomBtnPos = 1
                setAnimationSate(1)
                templateBtn.setStatus(false)
                chooseBtn.setStatus(true)
                smallTemplateAdapter?.adaperNotifyDataSetChanged()
            }

        }

        // Scales the poster live while the user drags the panel, ignoring scrolls not caused by
        // touch and negative progress.
        bottom_container.setOnScrollChangedListener(object : ScrollLayout.OnScrollChangedListener {
            override fun onScrollProgressChanged(currentProgress: Double) {
                if (bottom_container.isTouch && currentProgress >= 0) {
                    // Linear blend: progress 0 gives endScale and progress 1 gives screenWidth /
                    // container.width; translationY uses the same half-height shift as the data
                    // observer, so the top edge stays fixed.
                    var scale =
                        (ScreenUtils.getScreenWidth(thisActivity).toFloat() / container.width - endScale).toDouble() * currentProgress + endScale
                    container.scaleX = scale.toFloat()
                    container.scaleY = scale.toFloat()
                    container.translationX = 0.0f
                    container.translationY = container.height * ((scale - 1).toFloat()) / 2
                }
            }

            override fun onChildScroll(top: Int) {

            }

            // When the panel settles CLOSED the selected picture's check marker is shown again; in
            // any other state all markers are hidden.
            override fun onScrollFinished(currentStatus: ScrollLayout.Status) {
                if (bottom_container.currentStatus == ScrollLayout.Status.CLOSED) {
                    makekPosterUtil?.let {
                        var checkImageView = it.checkImageList[it.checkPosition] as CheckImageView
                        checkImageView.setIsShowCheek(true)
                    }
                } else {
                    closeCheckImage()
                }
            }
        })

        // Shares via the first article id when the bean has a non-empty list; otherwise it opens
        // the share dialog with no article.
        btn_share.setOnClickListener {
            if (makeSharePosterBean != null && makeSharePosterBean?.brokerGetCustomerFriendsArticleIds != null && makeSharePosterBean?.brokerGetCustomerFriendsArticleIds?.isNotEmpty()!!)
                getsharearticle(makeSharePosterBean?.brokerGetCustomerFriendsArticleIds!![0])
            else {
                showShareDialog("")
            }
        }
        // A tap on the poster (at most once per second) toggles the panel through
        // setAnimationSate, but only when its status is not CLOSED and no animation is running.
        container.setOnClickListener {
            if (ClickUtil.isFastClick(1000)) {
                return@setOnClickListener
            }
            if (bottom_container.currentStatus != ScrollLayout.Status.CLOSED && !isAnim) {
                setAnimationSate(bottomBtnPos)
                smallTemplateAdapter?.adaperNotifyDataSetChanged()
            }
        }
        emptylayout.showLoading()
        fetchData()
    }

    /**
     * Check markers are hidden before sharing so they are not captured with the container.
     */
    private fun showShareDialog(brokerGetCustomerFriendsArticleId: String?) {
        btnShare()
        closeCheckImage()
        var arrayListOf = arrayListOf("wx", "wxQzone", "保存图片")
        var dialog = ShareBottomDialog.get(thisContext, arrayListOf)
        dialog.setOnConfirmListener { position, text ->
            mPosition = position
            // The dialog lists three entries, but ShareTencentUtil is given 3 for the third, so
            // indices 0, 1 and 3 reach it.
            if (mPosition == 2)
                mPosition = 3
            shareWxAndQQ(mPosition)
            makeSharePosterBean?.buildingProjectId = buildingProjectId.toString()
            WXEntryActivity.setType(1)
            // The fifth template gets an opaque background only while it is captured, and it is
            // reset to transparent straight after the share call.
            if (templatePosition == 4) {
                container.setBackgroundColor(getAColor(R.color.newtvColor))
            }
            ShareTencentUtil.share(
                thisActivity,
                mPosition,
                container,
                makeSharePosterBean,
                true,
                shareUiListener,
                mTencent,
                brokerGetCustomerFriendsArticleId ?: ""
            )
            if (templatePosition == 4) {
                container.setBackgroundColor(getAColor(R.color.transparent))
            }
            // Markers come back after sharing or cancelling only when the panel status is CLOSED,
            // matching onScrollFinished.
            if (bottom_container.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
                makekPosterUtil?.let {
                    var checkImageView =
                        it.checkImageList[it.checkPosition] as CheckImageView
                    checkImageView.setIsShowCheek(true)
                }
            }
        }.setOnCancelListener {
            if (bottom_container.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
                makekPosterUtil?.let {
                    var checkImageView =
                        it.checkImageList[it.checkPosition] as CheckImageView
                    checkImageView.setIsShowCheek(true)
                }
            }
        }.show()
    }

    /**
     * Results arrive in dataObserver as a MakeSharePosterBean, or in showError on failure.
     */
    fun fetchData() {
        mViewModel.getBuildingBookShare(
            buildingProjectId,
            getBehaviorCode()
        )
    }

    /**
     * With the panel CLOSED: if the requested list is already visible, the panel slides out,
     * isAnim blocks input, setToOpen runs at the end and the poster returns to the foreground; if
     * not, the two lists are swapped with no animation. In any other state the panel slides in,
     * scrolls to close, the poster shrinks to endScale and the requested list is shown.
     */
    fun setAnimationSate(viewIndex: Int) {
        if (bottom_container.currentStatus == ScrollLayout.Status.CLOSED) {
            if (viewsList[viewIndex].visibility == View.VISIBLE) {
                val bottom_slide_in: Animation =
                    AnimationUtils.loadAnimation(
                        bottom_container.context,
                        R.anim.bottom_slide_out
                    )
                bottom_slide_in.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        isAnim = true
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        bottom_container.setToOpen()
                        isAnim = false
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                })
                bottom_container.startAnimation(bottom_slide_in)
                SelectParamAnimation.playToForeground(container)
            } else {
                viewsList[viewIndex].visibility = View.VISIBLE
                // viewIndex must be 0 or 1, since 1 - viewIndex picks the other list.
                viewsList[1 - viewIndex].visibility = View.GONE
            }
        } else {
            val bottom_slide_in: Animation =
                AnimationUtils.loadAnimation(bottom_container.context, R.anim.bottom_slide_in)
            bottom_slide_in.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    isAnim = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    isAnim = false
                    bottom_container.setToClosed()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            bottom_container.startAnimation(bottom_slide_in)
            bottom_container.scrollToClose()
            SelectParamAnimation.playToBackground(container, endScale)
            viewsList[viewIndex].visibility = View.VISIBLE
            viewsList[1 - viewIndex].visibility = View.GONE
        }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    /**
     * Makes sure the picture list is shown: when OPENED a chooseBtn click always brings it back;
     * otherwise it clicks only if the list is hidden, so clicking it again cannot slide the panel
     * away.
     */
    fun changeSmallTemplate() {
        if (bottom_container.getCurrentStatus() == ScrollLayout.Status.OPENED) {
            chooseBtn.performClick()
        } else {
            if (viewsList[1].visibility != View.VISIBLE) {
                chooseBtn.performClick()
            }

        }
    }

    /**
     * Hides every check marker; makes no change before the first poster bean arrives.
     */
    fun closeCheckImage() {
        makekPosterUtil?.checkImageList?.forEach {
            (it as CheckImageView).setIsShowCheek(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Tencent instance is passed to every ShareTencentUtil call and is created before any
        // share can happen.
        mTencent = Tencent.createInstance(
            "YOUR_QQ_APP_ID",
            thisActivity.applicationContext
        )
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag first means the dialog appears once per WXSHARE event.
        if (isShareGuide) {
            isShareGuide = false
            var sureCancelDialog = SureCancelDialog.get(thisContext)
            // Confirming repeats the share to target 0 and sets isKeepSharing, so the next share
            // button press skips the article fetch.
            sureCancelDialog.setOnConfirmListener {
                isKeepSharing = true
                mPosition = 0
                ShareTencentUtil.share(
                    thisActivity,
                    mPosition,
                    container,
                    makeSharePosterBean,
                    true,
                    shareUiListener,
                    mTencent
                )
            }
            sureCancelDialog.showBottomClose(
                R.mipmap.pop_success,
                "分享成功",
                "",
                "",
                "继续分享",
                true, 1
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Fetches the article, whose reply reaches showPopup, only for a non-empty id while not
     * keep-sharing; otherwise it clears the flag and opens the share dialog without an article id.
     */
    fun getsharearticle(brokerGetCustomerFriendsArticleId: String?) {
        if (!TextUtils.isEmpty(brokerGetCustomerFriendsArticleId) && !isKeepSharing) {
            mViewModel.getsharearticle(brokerGetCustomerFriendsArticleId!!)
        } else {
            isKeepSharing = false
            showShareDialog("")
        }
    }

    fun showPopup(bean: ArticleShareBean) {
        // A new popup is made only when none exists or the old one is hidden; a popup already
        // showing just has its text replaced.
        if (popup == null || !popup!!.isShow) {
            popup = CopyCaptionPopup(
                context,
                object : CopyCaptionPopup.ShareCopyLister {
                    override fun onCopyShare(bean: ArticleShareBean) {
                        showShareDialog(bean.brokerGetCustomerFriendsArticleId)
                    }

                    override fun nextTo(tvContext: TextView) {
                        if (makeSharePosterBean != null && makeSharePosterBean?.brokerGetCustomerFriendsArticleIds != null) {
                            // Cycles through the ids and wraps to 0, e.g. with three ids, 2 goes
                            // to 3 and then back to 0.
                            postionInt += 1
                            if (postionInt >= makeSharePosterBean?.brokerGetCustomerFriendsArticleIds?.size!!) {
                                postionInt = 0
                            }
                            mViewModel.getsharearticle(makeSharePosterBean?.brokerGetCustomerFriendsArticleIds!![postionInt])
                        }

                    }
                },
                bean,
                makeSharePosterBean?.brokerGetCustomerFriendsArticleIds?.size == 1
            ).popupView
            popup?.show()
        }

        // This also runs right after a popup is created, passing it the same bean again.
        if (popup != null && popup!!.isShow) {
            popup!!.changeText(bean)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ and Qzone results are forwarded to Tencent only when a listener exists; super always
        // runs afterwards.
        if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE || resultCode == Constants.REQUEST_OLD_SHARE) {
            shareUiListener?.let {
                Tencent.onActivityResultData(requestCode, resultCode, data, it)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
