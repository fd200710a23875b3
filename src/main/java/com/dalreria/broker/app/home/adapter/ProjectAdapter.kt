/*
 * Binds each project listing to a list row: cover image, address, price, commission rule, a
 * channel tag with a gradient chosen by channel type, and a recommend button whose text and
 * background show whether the user can recommend clients for that project. Tapping the row opens
 * the details screen with a ReportKindBean built from the listing. Tapping the recommend button
 * first copies the row's ids, names and protocol flag into adapter fields, and
 * openProjectReportFragment later reads those fields. So the fields must be set before the report
 * screen opens. Delete taps and some recommend paths only call into the HomeViewModel, and they do
 * nothing when it is null.
 */
package com.dalreria.broker.app.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.daimajia.swipe.SwipeLayout
import com.noober.background.drawable.DrawableCreator
import com.dalreria.broker.app.base.bean.ReportKindBean
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.ListingListBean
import com.dalreria.broker.app.home.mvvm.model.HomeViewModel
import com.dalreria.broker.app.home.ui.ProjectDetailsFragment
import com.dalreria.broker.app.home.ui.ProjectReportFragment
import com.dalreria.broker.app.home.utils.oldWidthNewMessage
import com.dalreria.broker.app.home.utils.oldWidthNewCanNot
import com.dalreria.broker.app.home.utils.reportCanNot
import com.dalreria.broker.app.home.utils.BehaviorBundleUtil
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil
import org.wcy.android.utils.RxTool

class ProjectAdapter(mViewModel: HomeViewModel?, context: Context, data: List<ListingListBean>, itemLayoutId: Int) :
    CommonRecyclerAdapter<ListingListBean>(context, data, itemLayoutId) {
    /**
     * Nullable, and every use goes through ?., so with a null view model the delete,
     * owner-redirect and basic-info actions silently do nothing.
     */
    private val viewmodel = mViewModel
    private val mContext = context
    /**
     * These five fields hold the values of the last row whose recommend button was tapped. Until
     * the first tap they stay at -1 or "", and openProjectReportFragment would send those values.
     */
    private var projectInfoIds = -1
    private var buildingProjectIds = -1
    private var projectInfoNames = ""
    private var buildingProjectNames = ""
    private var isProtocols = -1
    /**
     * Set on each recommend tap from holder.getAdapterPosition(), which can itself be -1 when the
     * row is no longer bound to a position.
     */
    var currentPosition = -1
    /**
     * Layout position of the row whose delete button was last tapped; -1 until then.
     */
    var deletePos = -1
    /**
     * When non-null, this code seeds the bundle through BehaviorBundleUtil.getBundle; when null,
     * the screen gets a fresh empty Bundle. It can be set directly or through the setters below.
     */
    var projectDetailsBehaviorCode:String ? = null
    var projectReportBehaviorCode:String ? = null

    /**
     * Rows are recycled, so every branch below writes both outcomes (visibility, background, text)
     * rather than only changing the non-default case. A null holder or bean leaves the row exactly
     * as it was last bound.
     */
    override fun convert(holder: ViewRecyclerHolder?, bean: ListingListBean?) {
        if (holder != null) {
            val report = holder.getView(R.id.tv_report) as TextView
            val image = holder.getView(R.id.image_head) as ImageView
            val tvProjectDynamic = holder.getView<View>(R.id.tvProjectDynamic)
            if (bean != null) {
                ImageLoaderManager.loadImage(
                    bean.buildingImg, R.mipmap.imagetitle_error,
                    R.mipmap.imagetitle_error, image
                )
                holder.setText(R.id.tv_address, bean.address)
                holder.setText(R.id.tv_which, bean.buildingProjectName)
                // "待定" is shown as it stands. Any other value is wrapped, for example "3500"
                // becomes "均价3500元/m²".
                val price = if ("待定" == bean.price) {
                    bean.price
                } else {
                    "均价" + bean.price + "元/m²"
                }
                holder.setText(R.id.tv_price, price)
                holder.setText(R.id.tv_commissionRule, bean.commissionRule)
                holder.setText(R.id.tv_type, bean.channelType)

                // Hidden when newsListURL is null or blank. Otherwise the link opens that URL in
                // the web view loader.
                if (RxDataTool.isNullString(bean.newsListURL)) {
                    tvProjectDynamic.visibility = View.GONE
                } else {
                    tvProjectDynamic.visibility = View.VISIBLE
                    tvProjectDynamic.setOnClickListener { v ->
                        WebViewLoad.load(
                            bean.newsListURL
                        )
                    }
                }




                val tvType = holder.getView(R.id.tv_type) as TextView
                val channelType = bean.channelType
                // For "经纪渠道", the button always reads "推荐客户". isCooperation == 0 gives the white
                // not-recommendable background, and any other value gives the yellow one.
                if (channelType == "经纪渠道") {
                    //分销
                    tvType.setBackground(DrawableCreator.Builder()
                        .setGradientColor(Color.parseColor("#cc6dbf5e"), Color.parseColor("#cc44b356"))
                        .setGradientAngle(-180)
                        .build())

                    report.text = "推荐客户"
                    if (bean.isCooperation == 0) {
                        //不可推荐
                        report.setBackgroundResource(R.drawable.common_solid_white_b_bg)
                    } else {
                        //可推荐
                        report.setBackgroundResource(R.mipmap.home_project_btn_yellow)
                    }
                } else if (channelType == "老带新") {
                    tvType.setBackground(
                        DrawableCreator.Builder()
                            .setGradientColor(Color.parseColor("#ccff6e6e"), Color.parseColor("#ccff2c2c"))
                            .setGradientAngle(-180)
                            .build()
                    )

                    // For "老带新", only property owners get "推荐客户". Within that, a null
                    // isScopeProject or any value other than 1 gives the disabled look. Non-owners
                    // always see "去认证" on a blue background.
                    if (UserManager.getInstance().userInfo.isProprietor) {
                        //是业主
                        report.text = "推荐客户"
                        //判断改项目是否属于业主圈
                        if (bean.isScopeProject == null || bean.isScopeProject != 1) {
                            //不可推荐
                            report.setBackgroundResource(R.drawable.common_solid_white_b_bg)
                        } else {
                            //可推荐
                            report.setBackgroundResource(R.mipmap.home_project_btn_yellow)
                        }
                    } else {
                        //不是业主
                        report.text = "去认证"
                        report.setBackgroundResource(R.drawable.common_solid_blue_bg)
                    }
                } else {

                    // "自渠" gets one gradient and every other remaining channel type gets another.
                    // Both always show the recommendable yellow button.
                    if (bean.channelType == "自渠"){
                        tvType.setBackground(
                            DrawableCreator.Builder()
                                .setGradientColor(Color.parseColor("#cc2C64FF"), Color.parseColor("#cc5E61BF"))
                                .setGradientAngle(-180)
                                .build()
                        )
                    }else {
                        tvType.setBackground(
                            DrawableCreator.Builder()
                                .setGradientColor(Color.parseColor("#ccffd200"), Color.parseColor("#ccff8400"))
                                .setGradientAngle(-180)
                                .build()
                        )
                    }
                    //独家、公客
                    report.text = "推荐客户"
                    //可推荐
                    report.setBackgroundResource(R.mipmap.home_project_btn_yellow)
                }
                //项目名称
                val itemProjectName = holder.getView(R.id.tv_project_name) as TextView
                val nameWealthView3 = itemProjectName.getLayoutParams() as LinearLayout.LayoutParams
                val dynamic_LayoutParams =
                    tvProjectDynamic.getLayoutParams() as LinearLayout.LayoutParams
                // A null isShareActivity, or any value other than 1, gives plain name text with
                // 16dp and 15dp top margins. A value of 1 prefixes the share icon and tightens
                // both margins to 7dp.
                if (bean.isShareActivity == null || bean.isShareActivity != 1) {
                    itemProjectName.setText(bean.projectInfoName)
                    nameWealthView3.topMargin= ForPxTp.dp2px(this.getAdapterContext(),16f)
                    dynamic_LayoutParams.topMargin=ForPxTp.dp2px(this.getAdapterContext(),15f)
                }else{
                    setDrawableInTxt(mContext,itemProjectName,bean.projectInfoName);
                    nameWealthView3.topMargin= ForPxTp.dp2px(this.getAdapterContext(),7f)
                    dynamic_LayoutParams.topMargin=ForPxTp.dp2px(this.getAdapterContext(),7f)
                }
                // The params objects were changed in place. Setting them back makes the view
                // request a new layout with the new margins.
                itemProjectName.setLayoutParams(nameWealthView3)
                tvProjectDynamic.setLayoutParams(dynamic_LayoutParams)

                val itemAll = holder.getView(R.id.rl_item) as RelativeLayout
                // This captures the bean bound at this moment. A recycled row gets a fresh
                // listener on its next bind, so it never opens an old project.
                itemAll.setOnClickListener { v ->
                    val bundle= if (projectDetailsBehaviorCode!=null){
                        BehaviorBundleUtil.getBundle(projectDetailsBehaviorCode!!)
                    }else{
                        Bundle()
                    }
                    val reportKindBean = ReportKindBean()
                    reportKindBean.projectInfoId = bean.projectInfoId
                    reportKindBean.buildingProjectId = bean.buildingProjectId
                    reportKindBean.isCooperation = bean.isCooperation
                    reportKindBean.isProtocol = bean.isProtocol
                    reportKindBean.buildingProjectName = bean.buildingProjectName
                    reportKindBean.projectInfoName = bean.projectInfoName
                    reportKindBean.channelType = bean.channelType
                    reportKindBean.isScopeProject = bean.isScopeProject
                    // The receiving fragment must read it under the same "reportkind" key.
                    bundle.putSerializable("reportkind", reportKindBean)
                    RxFragmentUtil.startFragment(mContext, ProjectDetailsFragment::class.java, bundle)
                }



                //推荐
                report.setOnClickListener { v ->
                    if (RxTool.isFastClick(1000)) {
                        return@setOnClickListener
                    }
                    // These assignments must come before any branch below, because
                    // openProjectReportFragment and isAbout read the fields rather than the bean.
                    projectInfoIds = bean.projectInfoId
                    buildingProjectIds = bean.buildingProjectId
                    projectInfoNames = bean.projectInfoName
                    buildingProjectNames = bean.buildingProjectName
                    isProtocols = bean.isProtocol
                    currentPosition = holder.getAdapterPosition()

                    // The branching mirrors the button styling in convert. A styled-as-disabled
                    // button shows a dialog instead of opening the report.
                    if (bean.channelType == "老带新") {
                        if (UserManager.getInstance().userInfo.isProprietor) {
                                //判断改项目是否属于业主圈
                            if (bean.isScopeProject == null || bean.isScopeProject != 1) {
                                //不可推荐
                                SureCancelDialog.get(mContext)
                                    .show(
                                        R.mipmap.pop_fail,
                                        "",
                                        oldWidthNewCanNot,
                                        "",
                                        "知道了",
                                        true
                                    )
                            } else {
                                //可推荐
                                openProjectReportFragment()
                            }
                        }else{
                            //弹窗
                            SureCancelDialog.get(mContext)
                                .setOnConfirmListener {
                                    //不是业主  跳转个人中心
                                    viewmodel?.getMineMessage()
                                }
                                .show(
                                    R.mipmap.pop_synchronization,
                                    "温馨提示",
                                    oldWidthNewMessage,
                                    "取消",
                                    "前往",
                                    false
                                )
                        }
                    } else {
                        //独家或者公客
                        LocationUtil.permissionClick({
                            if (bean.channelType == "经纪渠道") {
                                //判断是否可以推荐
                                if (bean.isCooperation == 0) {
                                    //弹窗  不可推荐
                                    SureCancelDialog.get(mContext)
                                        .show(
                                            R.mipmap.pop_fail,
                                            "",
                                            reportCanNot,
                                            "",
                                            "知道了",
                                            true
                                        )
                                } else {
                                    //可推荐
                                    openProjectReportFragment()
                                }
                            } else {
                                //未完善基本信息时调用接口
                                if (!UserManager.getInstance().userInfo.isExistsBasicInfo) {
                                    // Calling existsBasicInfo on the view model does not open the
                                    // report here. The fields stored above stay in place for
                                    // whatever runs next.
                                    viewmodel?.existsBasicInfo()
                                } else {
                                    isAbout()
                                }
                            }
                        }, mContext)
                    }
                }


                val item_delete = holder.getView(R.id.item_delete) as TextView
                item_delete.setOnClickListener { v ->
                    if (holder.getView<View>(R.id.root) is SwipeLayout) {
                        deletePos = holder.getLayoutPosition()
                        viewmodel?.isCollect(bean.projectInfoId, true)
                    }
                }
            }
        }
    }


    /**
     * Opens the report screen using whatever the last recommend tap stored.
     */
    fun isAbout() {
        openProjectReportFragment()
    }

    /**
     * These key names, including "ProjectInfoName" and "isProtocols", must match what
     * ProjectReportFragment reads.
     */
    fun openProjectReportFragment() {
        val bundle = if (projectReportBehaviorCode!=null) BehaviorBundleUtil.getBundle(projectReportBehaviorCode!!)
        else Bundle()
        bundle.putInt("projectInfoId", projectInfoIds)
        bundle.putInt("buildingProjectId", buildingProjectIds)
        bundle.putString("ProjectInfoName", projectInfoNames)
        bundle.putString("buildingProjectName", buildingProjectNames)
        bundle.putInt("isProtocols", isProtocols)
        RxFragmentUtil.startFragment(mContext, ProjectReportFragment::class.java, bundle)
    }


    /**
     * The four characters of "logo" are fully covered by the image span, so only the icon shows.
     * The icon is sized to the drawable's minimum width and height. The text is cleared first so
     * that repeated binds don't stack icons, and then the icon, a space and the name are appended.
     */
    fun setDrawableInTxt(context: Context?, tv: TextView?, str: String?) {
        val ss = SpannableString("logo")
        val d: Drawable? = ContextCompat.getDrawable(context!!, R.mipmap.home_shareactivity)
        d?.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
        val span: ImageSpan = ImageSpan(d!!, ImageSpan.ALIGN_BASELINE)
        ss.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv?.setText("")
        tv?.append(ss)
        tv?.append(" $str")
    }

    /**
     * Kotlin already generates setters for the public vars, so these simply give a second way to
     * set the same fields.
     */
    fun setProjectDetailsCode(projectDetailsBehaviorCode: String) {
        this.projectDetailsBehaviorCode = projectDetailsBehaviorCode
    }
    fun setProjectReportCode(projectReportBehaviorCode: String) {
        this.projectReportBehaviorCode = projectReportBehaviorCode
    }


}
