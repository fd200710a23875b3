/*
 * Binds each ProjectBean to one row of the project list: cover image, address, price, commission
 * rule, a channel-type badge with its gradient, an optional news link, and an icon before the name
 * for share-activity projects. Tapping a row builds a ReportKindBean and opens the project details
 * page through a route path. The report button first copies the tapped project's ids and names
 * into private fields, then runs a channel-specific chain of checks (owner certification, scope,
 * cooperation, verification). That chain ends in openProjectReportFragment, which reads those
 * fields, so the fields always describe the most recently tapped project. Optional behavior codes,
 * set through the two setters, choose the base Bundle for each navigation.
 */
package com.dalreria.broker.app.mine.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lxj.xpopup.core.BasePopupView
import com.noober.background.drawable.DrawableCreator
import com.dalreria.broker.app.base.bean.ReportKindBean
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.base.utils.BehaviorBundleUtil
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.ProjectBean
import com.dalreria.broker.app.mine.mvvm.model.WorkViewModel
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.ui.BaseFragment
import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil
import org.wcy.android.utils.RxTool

/**
 * 类    名 ： ProjectAdapter
 * 功    能 ：项目列表
 */
class ProjectAdapter(mViewModel: WorkViewModel?, context: Context, data: List<ProjectBean>, itemLayoutId: Int, isShowMore: Boolean) :
    CommonRecyclerAdapter<ProjectBean>(context, data, itemLayoutId) {
    /**
     * May be null. Each call on it below uses ?. and does nothing when it is absent.
     */
    private val viewmodel = mViewModel
    private val mContext = context
    /**
     * When false, the news link is hidden on every row, whatever URL the bean carries.
     */
    var isShowMore = isShowMore
    /**
     * These hold the last tapped project and start as -1 or empty text. Calling
     * openProjectReportFragment before any report tap sends these defaults.
     */
    private var projectInfoIds = -1
    private var buildingProjectIds=-1
    private var projectInfoNames=""
    private var buildingProjectNames=""
    private var isProtocols=-1
    /**
     * Set to the adapter position of the row whose report button was last tapped. Nothing in this
     * class reads it back.
     */
    var currentPosition = -1
    var deletePos = -1
    /**
     * Shown when a 经纪渠道 project has isCooperation equal to 0.
     */
    val ReportCanNot = "抱歉，您当前还不能推荐\n需与该楼盘合作的经纪公司人员才可推荐"
    val GoUniversalMarketing = "推荐客户需要开通【全民营销】\n点击确定前往开通全民营销"
    /**
     * Shown to a certified owner when the 老带新 project has isScopeProject other than 1.
     */
    val OldWidthNewCanNot = "抱歉，您的房产不在该项目的老业主范围，无法推荐该项目"
    /**
     * Shown to a user who is not an owner when they tap a 老带新 project. Confirming calls
     * getuserhomepageinfo on the view model.
     */
    val OldWidthNewMessage = "您当前还未进行业主认证，认证之后若在该项目的老业主范围即可推荐该项目，是否前往？"
    /**
     * Returns at once for a null holder. For a null bean only the divider is set, and the rest of
     * the row keeps what it showed before.
     */
    override fun convert(holder: ViewRecyclerHolder?, bean: ProjectBean?) {
        if (holder == null) return

        // The divider is hidden only on the last row. With 5 items, the row at position 4 hides it
        // and positions 0 to 3 show it.
        holder.getView<View>(R.id.projectViewLine).visibility =if (holder.layoutPosition == data.size-1){View.GONE}else{View.VISIBLE}
        val tv_report = holder.getView(R.id.tv_report) as TextView
        val iv_img = holder.getView(R.id.image_head) as ImageView
        val tvProjectDynamic = holder.getView<View>(R.id.tvProjectDynamic)
        if (bean != null) {
            ImageLoaderManager.loadImage(bean!!.buildingImg, R.mipmap.imagetitle_error, R.mipmap.imagetitle_error, iv_img)
            holder.setText(R.id.tv_address, bean.address)
            holder.setText(R.id.tv_which, bean.buildingProjectName)
            // The text 待定 is shown as it is. Any other value is wrapped, so 12000 becomes
            // 均价12000元/m².
            val price = if ("待定"== bean.price)  bean.price else "均价${bean.price}元/m²"
            holder.setText(R.id.tv_price,price)
            holder.setText(R.id.tv_commissionRule, bean.commissionRule)
            holder.setText(R.id.tv_type, bean.channelType)
            // The news link needs both a non-empty URL and isShowMore.
            if (!RxDataTool.isNullString(bean.newsListURL) && isShowMore) {
                tvProjectDynamic.visibility = View.VISIBLE
                tvProjectDynamic.setOnClickListener {
                    WebViewLoad.load(bean!!.newsListURL)
                }
            } else {
                tvProjectDynamic.visibility = View.GONE
            }
            val tvType = holder.getView(R.id.tv_type) as TextView
            // Each case sets the badge gradient and also the report button's text and background.
            // The button stays clickable in every case, and the click handler decides what
            // happens.
            when (bean.channelType) {
                "老带新" -> {
                    tvType.setBackground(
                        DrawableCreator.Builder()
                            .setGradientColor(Color.parseColor("#ccff6e6e"), Color.parseColor("#ccff2c2c"))
                            .setGradientAngle(-180)
                            .build()
                    )
                    // An owner gets 推荐客户, looking enabled only when isScopeProject is 1. Anyone
                    // else always gets an enabled 去认证 button.
                    if(UserManager.getInstance().userInfo.isProprietor){//如果是业主描述用推荐客户
                        tv_report.text = "推荐客户"
                        if(bean.isScopeProject==1){
                            tv_report.setBackgroundResource(R.drawable.common_solid_blue_bg)
                        }else{
                            tv_report.setBackgroundResource(R.drawable.common_solid_disabled_bg)
                        }
                    }else{//如果不是业主描述去认证
                        tv_report.text = "去认证"
                        tv_report.setBackgroundResource(R.drawable.common_solid_blue_bg)
                    }
                }
                "经纪渠道" -> {
                    tvType.setBackground(
                            DrawableCreator.Builder()
                                .setGradientColor(Color.parseColor("#cc6dbf5e"), Color.parseColor("#cc44b356"))
                                .setGradientAngle(-180)
                                .build()
                    )
                    tv_report.text = "推荐客户"
                    // A value of 0 only greys the button. The click handler shows ReportCanNot for
                    // that case.
                    if(bean.isCooperation==0){
                        tv_report.setBackgroundResource(R.drawable.common_solid_disabled_bg)
                    }else{
                        tv_report.setBackgroundResource(R.drawable.common_solid_blue_bg)
                    }
                }
                else ->{
                    tv_report.text = "推荐客户"
                    tvType.setBackground(
                        DrawableCreator.Builder()
                            .setGradientColor(Color.parseColor("#ccffd200"), Color.parseColor("#ccff8400"))
                            .setGradientAngle(-180)
                            .build()
                    )
                    tv_report.setBackgroundResource(R.drawable.common_solid_blue_bg)
                }
            }
            //项目名称，分享活动项目前插入图标
            val tvProjectName = holder.getView(R.id.tv_project_name) as TextView
            val tvProjectNameLayoutParams = tvProjectName.getLayoutParams() as LinearLayout.LayoutParams
            val tvProjectDynamicLayoutParams = tvProjectDynamic.getLayoutParams() as LinearLayout.LayoutParams
            // A share activity of 1 puts the icon before the name and uses 7dp top margins.
            // Otherwise the margins are 16dp for the name and 15dp for the news link. Both
            // branches set the margins because the views are reused.
            if(bean.isShareActivity ==1){
                setDrawableInTxt(mContext, tvProjectName, bean.projectInfoName)
                tvProjectNameLayoutParams.topMargin = ForPxTp.dp2px(f(), 7F)
                tvProjectDynamicLayoutParams.topMargin = ForPxTp.dp2px(f(), 7F)
            }else{
                tvProjectName.setText(bean.projectInfoName)
                tvProjectNameLayoutParams.topMargin = ForPxTp.dp2px(f(), 16F)
                tvProjectDynamicLayoutParams.topMargin = ForPxTp.dp2px(f(), 15F)
            }
            // The edited params objects are set back so the new margins take effect.
            tvProjectName.setLayoutParams(tvProjectNameLayoutParams);
            tvProjectDynamic.setLayoutParams(tvProjectDynamicLayoutParams);

            val rl_item = holder.getView(R.id.rl_item) as RelativeLayout
            // The bundle starts from the details behavior code when one is set, otherwise from an
            // empty Bundle.
            rl_item.setOnClickListener {
                //项目详情页
                val bundle = projectDetailsBehaviorCode?.let { it1 -> BehaviorBundleUtil.getBundle(it1) }
                        ?: Bundle()
                val reportBean = ReportKindBean()
                reportBean.projectInfoId = bean.projectInfoId
                reportBean.buildingProjectId = bean.buildingProjectId
                reportBean.isCooperation = bean.isCooperation
                reportBean.isProtocol = bean.isProtocol
                reportBean.buildingProjectName = bean.buildingProjectName
                reportBean.projectInfoName = bean.projectInfoName
                reportBean.channelType = bean.channelType
                reportBean.isScopeProject = bean.isScopeProject
                bundle.putSerializable("reportkind", reportBean)
                // The routed instance is used only for its class. startFragment receives the class
                // and the bundle.
                var fragment = RouteNavigation.navigates("/home/ProjectDetailsFragment") as BaseFragment
                RxFragmentUtil.startFragment(mContext, fragment.javaClass, bundle)
            }
            tv_report.setOnClickListener {
                // A fast repeat click, as judged by RxTool.isFastClick(1000), is ignored before
                // any state changes.
                if (RxTool.isFastClick(1000)) {
                    return@setOnClickListener
                }
                // These fields must be set before any branch below, because
                // openProjectReportFragment, and isAbout through it, read them rather than the
                // bean.
                projectInfoIds = bean.projectInfoId
                buildingProjectIds = bean.buildingProjectId
                projectInfoNames = bean.projectInfoName
                buildingProjectNames = bean.buildingProjectName
                isProtocols = bean.isProtocol
                currentPosition = holder.adapterPosition
                // The 老带新 path does not go through LocationUtil.permissionClick. A user who is not
                // an owner gets the certification prompt. An owner opens the report only when
                // isScopeProject is 1, and otherwise sees OldWidthNewCanNot.
                if(bean!!.channelType=="老带新"){//老带新推荐判断
//                    先判断是否进行了业主认证
//                    业主认证则提示推荐客户
//                    未进行业主认证提示去业主认证
                        if (!UserManager.getInstance().getUserInfo().isProprietor) {
                            //到这里一定是未去过业主认证
                            SureCancelDialog.get(mContext)
                                    .setOnConfirmListener {
                                        viewmodel?.getuserhomepageinfo()
                                    }
                                    .show(
                                            R.mipmap.pop_synchronization, "温馨提示", OldWidthNewMessage, "取消", "前往", false
                                    )
                        }else{
                            //去过业主认证
                            if(bean!!.isScopeProject==1){
                                openProjectReportFragment()
                            }else{
                                    SureCancelDialog.get(mContext)
                                            .show(
                                                    R.mipmap.pop_fail, "", OldWidthNewCanNot, "", "知道了", true
                                            )
                                    return@setOnClickListener
                                }
                        }
                }else{
                    // Every other channel type is wrapped in LocationUtil.permissionClick with the
                    // adapter's context, and the checks inside the lambda decide the outcome.
                    LocationUtil.permissionClick({
                            if (bean.channelType == "经纪渠道") {
                                // A 经纪渠道 project with isCooperation 0 shows ReportCanNot. Any
                                // other value opens the report page.
                                if(bean.isCooperation==0){
                                        //推荐按钮-禁用状态下不可点击
                                        SureCancelDialog.get(mContext)
                                                .show(
                                                        R.mipmap.pop_fail, "", ReportCanNot, "", "知道了", true
                                                )
                                }else{
                                    openProjectReportFragment()
                                }
                            }else{
                                // Any channel type other than 老带新 and 经纪渠道 first needs a verified
                                // user. Otherwise the view model is asked to handle verification
                                // with true.
                                if (!UserManager.getInstance().getUserInfo().isVerified) {
                                    viewmodel?.isVerified(true)
                                }else {
                                    isAbout()
                                }
                            }
                        }, mContext)
                }

            }
        }
    }

    /**
     * Public entry that opens the report page for the project whose report button was last tapped.
     */
    fun isAbout() {
        openProjectReportFragment()
    }

    var popupview: BasePopupView? = null
    /**
     * A null code on either field means navigation starts from an empty Bundle instead of
     * BehaviorBundleUtil.getBundle.
     */
    var projectDetailsBehaviorCode: String? = null
    var projectReportBehaviorCode: String? = null

    /**
     * The bundle keys are projectInfoId, buildingProjectId, ProjectInfoName, buildingProjectName
     * and isProtocols, all filled from the last tapped project's fields.
     */
    fun openProjectReportFragment() {
        val bundle = projectReportBehaviorCode?.let { BehaviorBundleUtil.getBundle(it) } ?: Bundle()
        bundle.putInt("projectInfoId", projectInfoIds)
        bundle.putInt("buildingProjectId", buildingProjectIds)
        bundle.putString("ProjectInfoName", projectInfoNames)
        bundle.putString("buildingProjectName", buildingProjectNames)
        bundle.putInt("isProtocols", isProtocols)
        var fragment = RouteNavigation.navigates("/home/ProjectReportFragment") as BaseFragment
        RxFragmentUtil.startFragment(mContext, fragment.javaClass, bundle)
    }

    /**
     *描述：文字前面插入图片
     */
    fun setDrawableInTxt(context: Context?, tv: TextView?, str: String?) {
        // The four characters of logo are a placeholder that the image span covers exactly, from
        // index 0 to 4.
        val string = SpannableString("logo");
        var drawable: Drawable? = null
        if (context != null && context.getResources() != null) {
            drawable = context.getResources()
                .getDrawable(R.mipmap.mine_shareactivity)
        };
        // The bounds use the drawable's minimum width and height, so the icon is drawn at its own
        // size.
        drawable?.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // 要让图片替代指定的文字就要用ImageSpan
        // ALIGN_BASELINE:基线对齐
        string.setSpan(
            ImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE),
            0,
            4,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // The text is cleared first, then the image span and the name are appended, with the name
        // preceded by a space.
        tv?.setText("");
        tv?.append(string);//插入logo图片
        tv?.append(" $str");//插入字符串
    }


    /**
     * The codes are read when a click happens, so setting them at any time before a tap affects
     * the next navigation.
     */
    public fun setProjectDetailsCode(projectDetailsBehaviorCode: String) {
        this.projectDetailsBehaviorCode = projectDetailsBehaviorCode
    }

    public fun setProjectReportCode(projectReportBehaviorCode: String) {
        this.projectReportBehaviorCode = projectReportBehaviorCode
    }
}
