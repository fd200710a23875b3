/*
 * Binds activity-detail list rows. The value of typeAct picks how each row is filled, and the
 * row's buttons do something only when actualActivityStatus is "3". In branches 4 and 5, a tap
 * copies the item's project fields into adapter properties. It then either asks the view model to
 * check basic info or calls isAbout, which opens ProjectReportFragment using those stored
 * properties. Branches 3 and 1 share setData: 3 forwards shares to OnShareDialogListener and opens
 * sign-up, while 1 opens the article page. Every row then gets a marquee of good-news items.
 */
package com.dalreria.broker.app.home.adapter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.ktx.JSONObject
import com.lxj.xpopup.core.BasePopupView
import com.noober.background.drawable.DrawableCreator
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.emum.ActDetailBottomType
import com.dalreria.broker.app.home.mvvm.model.ActDetailModel
import com.dalreria.broker.app.home.ui.ArticleDetailsFragment
import com.dalreria.broker.app.home.ui.ProjectReportFragment
import com.dalreria.broker.app.home.ui.WantSignUpFragment
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.xj.marqueeview.MarqueeView
import org.wcy.android.ui.BaseActivity
import org.wcy.android.utils.RxFragmentUtil

/**
 * The init block copies type into typeAct, which selects the branch in convert. datas is the same
 * list given to the base adapter, and it is searched to find a tapped row's position.
 */
class ActDetailAdapter constructor(
    context: BaseActivity,
    mViewModel: ActDetailModel?,
    type: Int,
    data: List<ActDetailBean.ArticleOrRegistrationOrChannelProjectListBean>,
    itemLayoutId: Int
) :
    CommonRecyclerAdapter<ActDetailBean.ArticleOrRegistrationOrChannelProjectListBean>(
        context,
        data,
        itemLayoutId
    ) {
    var shareDialogListener: OnShareDialogListener? = null
    var popupview: BasePopupView? = null
    var height = 0
    var typeAct = 0
    var mContext: BaseActivity = context
    val viewmodel: ActDetailModel? = mViewModel
    /**
     * A branch 4/5 tap sets this to the item's index in datas. It stays -1 until then, and indexOf
     * gives -1 if the item is missing or the first match if equal items repeat.
     */
    var currentPosition = -1
    var datas: List<ActDetailBean.ArticleOrRegistrationOrChannelProjectListBean> = data

    //收集报备状态，可以通过状态控制哪些可以点击，哪些不可以点击
    var actualActivityStatus = "1"

    //是否需要签署报备协议
    var isProtocols = -1

    /**
     * These hold the project fields copied from the last tapped item in branches 4/5.
     * openProjectReportFragment sends them, so before any tap it sends -1 and empty names.
     */
    var projectInfoId = -1
    var buildingProjectId = -1
    var ProjectInfoName = ""
    var buildingProjectName = ""
    /**
     * Nothing in this class assigns it. Whatever it holds at tap time goes into the click record,
     * the article page and the sign-up page.
     */
    var processActivityId = ""

    init {
        this.typeAct = type
    }

    override fun convert(
        helper: ViewRecyclerHolder,
        item: ActDetailBean.ArticleOrRegistrationOrChannelProjectListBean
    ) {
        val image: ImageView = helper.getView(R.id.image_head)
        val status: TextView? = helper.getView<TextView>(R.id.tv_report)
        ImageLoaderManager.loadImage(
            item.icon,
            R.mipmap.imagetitle_error,
            R.mipmap.imagetitle_error,
            image
        )
        when (typeAct) {
            4, 5 -> {
                helper.setText(R.id.tvAddress, item.address)
                helper.setText(R.id.tv_project_name, item.title)
                helper.setText(R.id.tv_buildingProjectName, item.buildingProjectName)
                helper.setText(R.id.commissionRule, item.commissionRule)
                // When the price is the literal 待定 it is shown as is. Otherwise it is wrapped with
                // a prefix and unit, so 12000 shows as 均价12000元/㎡.
                helper.setText(R.id.price, if ("待定" == item.price) item.price else "均价" + item.price + "元/㎡")
                helper.setText(R.id.tv_tag, item.channelType)
                val tag = helper.getView<TextView>(R.id.tv_tag)
                // 经纪渠道 and 老带新 get the same red gradient, and any other channel type falls to the
                // yellow-orange one.
                when (item.channelType) {
                    "经纪渠道" -> tag.background = DrawableCreator.Builder()
                        .setGradientColor(Color.parseColor("#ccff6e6e"), Color.parseColor("#ccff2c2c"))
                        .setGradientAngle(-180).build()
                    "老带新" -> tag.background = DrawableCreator.Builder()
                        .setGradientColor(Color.parseColor("#ccff6e6e"), Color.parseColor("#ccff2c2c"))
                        .setGradientAngle(-180).build()
                    else -> tag.background = DrawableCreator.Builder()
                        .setGradientColor(Color.parseColor("#ccffd200"), Color.parseColor("#ccff8400"))
                        .setGradientAngle(-180).build()
                }
                // Only status "3" gets a click listener here. For other statuses the label comes
                // from ActDetailBottomType, and the background below is set from it for every
                // status.
                if ("3" == actualActivityStatus) {
                    status?.setText("推荐有奖")
                    status?.setOnClickListener {
                        reportBehavior();
                        // Index and fields are stored before the basic-info check, so they are
                        // still there when the report page is opened later through isAbout.
                        currentPosition = datas.indexOf(item)
                        isProtocols = item.isProtocol
                        projectInfoId = item.projectInfoId
                        buildingProjectId = item.buildingProjectId
                        ProjectInfoName = item.title
                        buildingProjectName = item.buildingProjectName
                        // Users without basic info go through the view model rather than straight
                        // to the report page.
                        if (!UserManager.getInstance().userInfo.isExistsBasicInfo) {
                            viewmodel?.existsBasicInfo()
                        } else {
                            isAbout()
                        }
                    }
                } else {
                    status?.setText(ActDetailBottomType.getType(actualActivityStatus).statusStr)
                }
                status?.setBackgroundResource(ActDetailBottomType.getType(actualActivityStatus).bg)
            }
            // In status "3" the share button only forwards to shareDialogListener and does nothing
            // if none is set. The sign-up link is visible only in that status, so its
            // always-attached listener can only fire then.
            3 -> run {
                setData(helper, item, status)
                if ("3" == actualActivityStatus) {
                    status?.setText("立即分享")
                    status?.setBackgroundResource(R.drawable.common_shape_golden)
                    status?.setOnClickListener {
                        reportBehavior();
                        shareDialogListener?.onShareDialog()
                    }
                } else {
                    status?.setText(ActDetailBottomType.getType(actualActivityStatus).statusStr)
                    status?.setBackgroundResource(ActDetailBottomType.getType(actualActivityStatus).bg)
                }
                val tvSignUp = helper.getView<TextView>(R.id.tvSignUp)
                tvSignUp.visibility =
                    if ("3" == actualActivityStatus) View.VISIBLE else View.GONE
                tvSignUp.setOnClickListener { wantSignUp() }
            }
            1 -> {
                setData(helper, item, status)
                if ("3" == actualActivityStatus) {
                    status?.setText("立即分享")
                    status?.setBackgroundResource(R.drawable.common_solid_blue_bg)
                } else {
                    status?.setText(ActDetailBottomType.getType(actualActivityStatus).statusStr)
                    status?.setBackgroundResource(ActDetailBottomType.getType(actualActivityStatus).bg)
                }
                // Statuses "1" to "5" open the article page, and any other value leaves the button
                // without a listener. processActivityType carries typeAct as text, which is "1" in
                // this branch.
                when (actualActivityStatus) {
                    "1", "2", "3", "4", "5" ->
                        status?.setOnClickListener {
                            reportBehavior();
                            val bundle = Bundle()
                            bundle.putString("processActivityId", processActivityId)
                            bundle.putString("processArticleId", item.processArticleId)
                            bundle.putString(
                                "processActivityType",
                                typeAct.toString()
                            )
                            RxFragmentUtil.startFragment(
                                f(),
                                ArticleDetailsFragment::class.java,
                                bundle
                            )
                        }
                    else -> {}
                }
            }
            else -> {}
        }
        // This runs for every typeAct, including values that match no branch.
        initAdater(item, helper)
    }

    /**
     * Copies the item's singleGoodNewList into a fresh list, treating null as empty. With entries,
     * the marquee gets a VerticalAutoPullAdapter and is shown; otherwise it is hidden with
     * INVISIBLE, so it keeps its space in the layout.
     */
    private fun initAdater(
        item: ActDetailBean.ArticleOrRegistrationOrChannelProjectListBean?,
        helper: ViewRecyclerHolder?
    ) {
        val newwsinfo: MutableList<Any> = ArrayList()
        newwsinfo.clear()
        val newslist = item?.singleGoodNewList
        if (newslist != null) {
            newwsinfo.addAll(newslist)
        }
        val view = helper?.getView<View>(R.id.horiRecyclerview) as MarqueeView?
        if (newwsinfo.size > 0) {
            var horiAdapter = VerticalAutoPullAdapter(
                f(), R.layout.home_item_actdetail, newwsinfo as ArrayList<ActDetailBean.GoodNewBean>
            )
            view?.setAdapter(horiAdapter)
            view?.visibility = View.VISIBLE
        } else {
            view!!.visibility = View.INVISIBLE
        }
    }

    @BehaviorClick(code = "jjy-0040")
    private fun reportBehavior(): JSONObject {
        val json = JSONObject()
        json["processActivityId"] = processActivityId
        return json
    }

    /**
     * Fills the title plus the share and browse counters behind their labels, so a totalShareNum
     * of 12 shows as 总分享:12.
     */
    private fun setData(
        helper: ViewRecyclerHolder,
        item: ActDetailBean.ArticleOrRegistrationOrChannelProjectListBean,
        mtv: TextView?
    ) {
        helper.setText(R.id.tv_project_name, item.title)
        helper.setText(R.id.totalShareNum, "总分享:" + item.totalShareNum)
        helper.setText(R.id.totalBrowseNum, "总浏览:" + item.totalBrowseNum)
    }

    /**
     * Opens WantSignUpFragment from mContext, passing processActivityId under the key activityId.
     */
    @BehaviorClick(code = "jjy-0272")
    private fun wantSignUp() {
        val bundle = Bundle()
        bundle.putString("activityId", processActivityId)
        RxFragmentUtil.startFragment(mContext, WantSignUpFragment::class.java, bundle)
    }

    /**
     * Only delegates, so it uses the project fields stored by the last branch 4/5 tap, or the
     * defaults if there was none.
     */
    fun isAbout() {
        openProjectReportFragment()
    }

    /**
     * The bundle keys match the property names, including the capitalised ProjectInfoName.
     * isProtocols stays -1 until a tap copies the item's isProtocol.
     */
    fun openProjectReportFragment() {
        val bundle = Bundle()
        bundle.putInt("projectInfoId", projectInfoId)
        bundle.putInt("buildingProjectId", buildingProjectId)
        bundle.putString("ProjectInfoName", ProjectInfoName)
        bundle.putString("buildingProjectName", buildingProjectName)
        bundle.putInt("isProtocols", isProtocols)
        RxFragmentUtil.startFragment(mContext, ProjectReportFragment::class.java, bundle)
    }

    fun setOnShareDialogListener(shareDialogListener: OnShareDialogListener) {
        this.shareDialogListener = shareDialogListener
    }

    /**
     * Being a fun interface, it lets a lambda be passed to setOnShareDialogListener. Only the
     * status "3" share button in branch 3 invokes it.
     */
    fun interface OnShareDialogListener {
        fun onShareDialog()
    }

}
