/*
 * Shows one project's introduction inside a ProjectDetailsFragment parent, requesting the detail
 * by projectInfoId and rendering the returned bean. initView must run first: it reads the id
 * argument, creates the adapter that processData later refreshes, and wires click handlers that
 * read state processData stores (coordinates, URLs, the bean itself). processData fills this
 * fragment's views and also reaches into the parent's view to relabel its report button, show its
 * bottom bar and set its collection flag. A floating red-packet view stays hidden unless the
 * loaded bean lists process activity ids.
 */
package com.dalreria.broker.app.home.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.ktx.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.ProjectDetailAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectDetailIntroductionBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectSellBeanHelper
import com.dalreria.broker.app.home.mvvm.model.BaseEmptyModel
import com.dalreria.broker.app.home.utils.BehaviorBundleUtil
import com.dalreria.broker.app.location.MapUtil
import com.dalreria.broker.app.widget.BottomImgDialog
import com.dalreria.broker.app.widget.FloatDragView
import com.dalreria.broker.app.widget.ProjectIntroduceCenterPopup
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.comm.library.utils.WebViewLoad
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager

import kotlinx.android.synthetic.main.home_fragment_projectdetail_introduction.*

import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool

class ProjectDetailIntroductionFragment : BaseObjectFragement<BaseEmptyModel, ProjectDetailIntroductionBean, ProjectDetailIntroductionBean>() {

    /**
     * Stays -1 until initView reads the "projectInfoId" argument, and getRequestParams sends
     * whatever value it holds.
     */
    private var projectInfoId: Int = -1
    private var mIsRelatedProjectActivity = false
    val isRelatedProjectActivity = ""
    private var targetLongitude : Double = 0.0
    private var targetLatitude : Double = 0.0
    private var targetName = ""
    private var involvedNowURL = ""
    private var propertyDetailUrls = ""
    private var webUrl = ""
    /**
     * The adapter keeps this same list, so processData clears and refills it in place instead of
     * replacing it.
     */
    private val mDataList = java.util.ArrayList<ProjectSellBeanHelper>()
    private lateinit var mAdapter : ProjectDetailAdapter
    private var dragView: ImageView? = null
    var data:ProjectDetailIntroductionBean? = null

    companion object {
        /**
         * Puts the id under the "projectInfoId" key that initView reads back with getInt.
         */
        fun newInstance(projectInfoId: Int): ProjectDetailIntroductionFragment {
            val args = Bundle()
            args.putInt("projectInfoId",projectInfoId)
            val fragment = ProjectDetailIntroductionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        mRecyclerView.setNestedScrollingEnabled(false)
        mAdapter = ProjectDetailAdapter(mDataList)
        mRecyclerView.setLayoutManager(LinearLayoutManager(thisContext))
        mRecyclerView.setAdapter(mAdapter)
        projectInfoId = getInt("projectInfoId")
        ll_more.setOnClickListener {
            // Does nothing until a successful load has stored the bean in data.
            data?.let { clickBuildHouse(it) }
        }
        tvGetReward.setOnClickListener {
            // The flag comes from the last loaded bean, so before any load the click opens the
            // share-invitation screen.
            if (mIsRelatedProjectActivity) {
                WebViewLoad.load(involvedNowURL)
            } else {
                startActivityToFragment(ShareInvitationFriendFragment::class.java,null)
            }
        }
        image_location.setOnClickListener {
            // Rebuilt on every click, so a map app installed or removed since the last click is
            // reflected; the labels are added in a fixed order and the dialog lists them in that
            // order.
            mapList.clear()
            if (MapUtil.isBaiduMapInstalled()) {
                mapList.add("百度地图")
            }
            if (MapUtil.isGdMapInstalled()) {
                mapList.add("高德地图")
            }
            if (MapUtil.isTencentMapInstalled()) {
                mapList.add("腾讯地图")
            }
            // With no supported map app installed, navigation falls back to the web route using
            // the coordinates stored by processData (0.0 before any load).
            if (mapList.isEmpty()) {
                MapUtil.openBaiduWebNavi(
                    context,
                    targetLatitude,
                    targetLongitude,
                    targetName
                )
                return@setOnClickListener
            }
            // The listener compares the chosen label string, so these labels must match the ones
            // added above exactly.
            BottomImgDialog.get(context)
                .setOnConfirmListener { integer, s ->
                    if (s == "百度地图") {
                        MapUtil.openBaiDuNavi(
                            context,
                            0.0,
                            0.0,
                            null,
                            targetLatitude,
                            targetLongitude,
                            targetName
                        )
                    }
                    // Computed on every selection, including the Baidu one; only the second and
                    // third choices use the converted pair, while the Baidu choice passes the raw
                    // coordinates.
                    val currentLatLng =
                        MapUtil.bdToGaoDe(targetLatitude, targetLongitude)
                    if (s == "高德地图") {
                        MapUtil.openGaoDeNavi(
                            context,
                            0.0,
                            0.0,
                            null,
                            currentLatLng[1], currentLatLng[0],
                            targetName
                        )
                    }
                    if (s == "腾讯地图") {
                        MapUtil.openTencentMap(
                            context,
                            0.0,
                            0.0,
                            null,
                            currentLatLng[1], currentLatLng[0],
                            targetName
                        )
                    }
                }
                .show(*mapList.toTypedArray())
        }
        emptylayout.visibility = View.VISIBLE
        // The floating view is attached to emptylayout with the 66dp and 116dp values converted to
        // pixels.
        dragView = FloatDragView.addFloatDragView(thisActivity, emptylayout,
            R.mipmap.home_project_detail_redpacket, true, ForPxTp.dip2px(thisContext,66f), ForPxTp.dip2px(thisContext,116f)) {
            val bundle = BehaviorBundleUtil.getBundle("jjy-0036")
            // If no bean has loaded, the safe call yields null and toString stores the text
            // "null".
            bundle.putString("buildingProjectId",data?.buildingProjectId.toString())
            bundle.putIntArray("processActivityIds",data?.processActivityIds?.toIntArray())
            bundle.putString("type","2")
            startActivityToFragment(HotEventsFragment::class.java,bundle)
        }
        // Hidden until processData finds a non-empty processActivityIds list.
        dragView?.visibility = View.GONE
        super.initView()

        // Reloads the detail whenever an "attestation" event arrives, tied to this fragment's
        // view lifecycle.
        LiveEventBus.get<String>("attestation", String::class.java).observe(
            viewLifecycleOwner
        ) {
            loading()
        }
    }

    /**
     * The only request field is the project id read in initView.
     */
    override fun getRequestParams(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("projectInfoId", projectInfoId)
        return jsonObject
    }

    override fun getRequestUrl(): String {
        return "house/getProjectDetailThree"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_projectdetail_introduction
    }

    fun isRelatedProjectActivity(): Boolean {
        return isRelatedProjectActivity == "1"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    @BehaviorClick(code = "jjy-0032")
    private fun clickBuildHouse(it:ProjectDetailIntroductionBean) {
        if (it.showFlag == 1) {
            val req = WXLaunchMiniProgram.Req()
            req.userName = it.smallRoutineId
            req.path = it.smallRoutinePath
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            WxShareManager.getInstance().sendReq(req)
        } else {
            toast("此楼盘已在楼书下架!")
        }
    }
    private val mapList: MutableList<String> = java.util.ArrayList<String>()
    /**
     * A failed load also hides the floating view so it cannot stay visible over the error state.
     */
    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
        dragView?.visibility = View.GONE
    }
    override fun processData(bean: ProjectDetailIntroductionBean?) {
        // Hidden first so that a null bean or null id list leaves it hidden; the block at the end
        // shows it again only when ids exist.
        dragView?.visibility = View.GONE
        if (bean == null) {
            // A null bean is treated as an unavailable project: confirming the dialog finishes the
            // hosting activity, and no view is updated.
            SureCancelDialog.get(context).setOnConfirmListener {
                finishActivity()
            }.show(R.mipmap.pop_fail, "温馨提示","项目已下架","","知道了",true)
            return
        }
        data = bean
        ImageLoaderManager.loadImage(bean.getBuildingImg(), R.mipmap.imagetitle_error, R.mipmap.imagetitle_error, image_pic)
        tv_type.text = bean.getChannelType()
        tvCondition.text = "条件："+bean.projectLevelRewardCondition
        tvRule.text = "奖励规则："+bean.projectLevelRewardRule
        mDataList.clear()
        mDataList.addAll(bean.options)
        mAdapter.adaperNotifyDataSetChanged()
        // The reward row is hidden only when both the condition and the rule are empty by
        // RxDataTool's check; if either has text it is shown.
        if (RxDataTool.isNullString(bean.projectLevelRewardCondition) && RxDataTool.isNullString(bean.projectLevelRewardRule)) {
            rlGetReward.visibility = View.GONE
        } else {
            rlGetReward.visibility = View.VISIBLE
        }
        // Requires the parent to be a ProjectDetailsFragment whose view exists; otherwise the cast
        // or the !! throws.
        val textView = (parentFragment as ProjectDetailsFragment).view!!.findViewById<TextView>(R.id.tv_report)
        val channelType = bean.getChannelType()
        // For example, the broker-channel type with isCooperation 0 gets the white background and
        // any other value gets the report background; the second type depends on whether the user
        // is a proprietor, and every other type uses the default label and report background.
        if (channelType == "经纪渠道") {
            textView.text = "推荐客户"
            if (bean.isCooperation == 0) {
                textView.setBackgroundResource(R.drawable.common_solid_white_b_bg)
            } else {
                textView.setBackgroundResource(R.drawable.bg_report_channl)
            }
        } else if (channelType == "老带新") {
            if (UserManager.getInstance().userInfo.isProprietor) {
                textView.text = "推荐客户"
                // Only isScopeProject equal to 1 selects the report background; 0 or any other
                // value falls to the white one.
                if (bean.isScopeProject != 1) {
                    textView.setBackgroundResource(R.drawable.common_solid_white_b_bg)
                } else {
                    textView.setBackgroundResource(R.drawable.bg_report_channl)
                }
            } else {
                textView.text = "去认证"
                textView.setBackgroundResource(R.drawable.common_solid_blue_b_bg)
            }
        } else {
            textView.text = "推荐客户"
            textView.setBackgroundResource(R.drawable.bg_report_channl)
        }
        tv_endtime.text = "截止时间：" + bean.getCooperationEnd()
        tv_project_name.text = bean.getProjectInfoName()
        tv_little_name.text = bean.getBuildingProjectName()
        tv_address.text = bean.getBuildingAddr()
        tv_rule.text = "佣金规则：" + bean.getCommissionRule()
        propertyDetailUrls = bean.propertyDetailUrl
        involvedNowURL = bean.getInvolvedNowURL
        // Stored for the reward button click; involvedNowURL is likewise kept for the non-related
        // branch's counterpart.
        mIsRelatedProjectActivity = bean.isRelatedProjectActivity()
        targetName = bean.getBuildingAddr()
        // Kept so the location click can navigate without the bean; targetName reuses the address
        // text as the destination label.
        targetLongitude = bean.longitude.toDouble()
        targetLatitude = bean.latitude.toDouble()
        (parentFragment as ProjectDetailsFragment).view!!.findViewById<RelativeLayout>(R.id.ll_bottom).visibility =
            View.VISIBLE
        webUrl = bean.getInvolvedNowURL
        // The intro popup is shown only when firstProjectDetail equals "0".
        if (bean.firstProjectDetail == "0") {
            ProjectIntroduceCenterPopup.get(thisContext,bean.popupPicUrl,bean.getInvolvedNowURL).showP()
        }
        (parentFragment as ProjectDetailsFragment).isCollection = bean.isCollect == 1
        (parentFragment as ProjectDetailsFragment).isCollect()
        // When the id list is null the block is skipped and the view stays hidden from the top of
        // this method.
        bean.processActivityIds?.run {
            dragView?.visibility = if (this.size>0) View.VISIBLE else View.GONE
        }
    }


}
