/*
 * Binds a FailureReportDataListBean into a failed-report record row with name, time, phone,
 * channel, reason, building and project. The phone is shown in full with a call icon only when
 * isTel is 1; otherwise it is masked and the icon is hidden. The channel badge colour is chosen by
 * channel name, and a customer-details button appears only for a non-zero archive id. Re-reporting
 * goes through LocationUtil.permissionClick before opening ReportFragment with isAgainReport =
 * true. Every click handler uses the bean captured at bind time.
 */
package com.dalreria.broker.app.home.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.allen.library.SuperButton
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.utils.ChannelType
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.FailureReportDataListBean
import com.dalreria.broker.app.home.ui.ReportFragment
import com.dalreria.broker.app.home.utils.AppUtils
import com.dalreria.broker.app.home.utils.BehaviorBundleUtil
import com.dalreria.broker.app.location.LocationUtil
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

class ReportFailRecordAdapter(context: Context, datas: List<FailureReportDataListBean>) :
    CommonRecyclerAdapter<FailureReportDataListBean>(
        context, datas,
        R.layout.home_item_report_fail_record
    ) {


    override fun convert(helper: ViewRecyclerHolder, bean: FailureReportDataListBean?) {
        helper.setText(R.id.tv_record_name, bean?.archivesName)
        helper.setText(R.id.tv_record_time, "推荐时间：" + bean?.reportFailureTime)
        // This value is replaced below by either the full or the masked number, depending on
        // isTel.
        helper.setText(R.id.tv_record_phone, bean?.archivesTel)
        helper.setText(R.id.tv_channel_type, bean?.channelType)
        helper.setText(R.id.tv_fail_reason, "失败原因：" + bean?.failureReason)
        helper.setText(R.id.tv_building_name, bean?.buildingProjectName)
        helper.setText(R.id.tv_entry_name, bean?.projectInfoName)
        val recordCompletion = helper.getView<ImageView>(R.id.tv_record_completion) //垫电话
        // Only isTel == 1 counts; a null bean or any other value takes the masked branch.
        if (bean != null && bean.isTel == 1) {
            //完成垫付电话
            recordCompletion.visibility = View.VISIBLE
            helper.setText(R.id.tv_record_phone, bean.archivesTel) //设置完整电话
        } else {
            recordCompletion.visibility = View.GONE
            // The masked number comes from RxDataTool.hideMobilePhone4 and is shown while the call
            // icon stays hidden.
            helper.setText(
                R.id.tv_record_phone, RxDataTool.hideMobilePhone4(
                    bean?.archivesTel
                )
            )
        }
        val channelType = helper.getView<SuperButton>(R.id.tv_channel_type)
        // Example: a MARKETING name gets orange #ff9600, BROKER green #5ab95a and OLDBRINGSNEW red
        // #ff4949; a null or unrecognised channel falls to blue #2C64FF.
        when (bean?.channelType) {
            ChannelType.MARKETING.channelTypeName -> {
                channelType.setShapeSolidColor(Color.parseColor("#ff9600")).setUseShape()
            }
            ChannelType.BROKER.channelTypeName -> {
                channelType.setShapeSolidColor(Color.parseColor("#5ab95a")).setUseShape()
            }
            ChannelType.OLDBRINGSNEW.channelTypeName -> {
                channelType.setShapeSolidColor(Color.parseColor("#ff4949")).setUseShape()
            }
            else -> {
                channelType.setShapeSolidColor(Color.parseColor("#2C64FF")).setUseShape()
            }
        }

        // An id of 0 and a missing id both hide the button.
        if (bean?.brokerCustomArchivesId != 0 && bean?.brokerCustomArchivesId != null) {
            //档案ID不为零且不为空时显示客户详情按钮
            helper.getView<TextView>(R.id.tv_customer_details).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_customer_details).visibility = View.GONE
        }

        // The listener is attached even when the button is gone, and it checks the id again before
        // navigating.
        helper.getView<TextView>(R.id.tv_customer_details).setOnClickListener {
            if (bean?.brokerCustomArchivesId != null) {
                // The bundle starts from BehaviorBundleUtil for this behaviour code, then gets the
                // customer id.
                val bundle = BehaviorBundleUtil.getBundle("jjy-0016")
                bundle.putInt("customerId", bean?.brokerCustomArchivesId!!)
                RxFragmentUtil.startFragment(
                    f(),
                    RouteNavigation.navigates("/customer/CustomerDetailsFragment").javaClass, bundle
                )
            }
        } //跳转客户详情

        helper.getView<TextView>(R.id.tv_report_again).setOnClickListener {
            // The navigation lambda is handed to LocationUtil.permissionClick together with f()
            // instead of running directly.
            LocationUtil.permissionClick({
                val bundle = BehaviorBundleUtil.getBundle("jjy-0015")
                bundle.putString("customerName", bean?.archivesName)
                bundle.putString("customerTel", bean?.archivesTel)
                // archivesSex and projectInfoId must be non-null here, or the !! throws when the
                // button is tapped.
                bundle.putInt("customerSex", bean?.archivesSex!!)
                bundle.putInt("projectInfoId", bean.projectInfoId!!)
                bundle.putBoolean("isAgainReport", true)
                RxFragmentUtil.startFragment(f(), ReportFragment::class.java, bundle)
            }, f())
        } //重新报备

        recordCompletion.setOnClickListener {
            // The call icon is visible only when isTel is 1, and it dials the stored number.
            AppUtils.callPhone(f(), bean?.archivesTel)
        }

    }

}
