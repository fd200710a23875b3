/*
 * Binds a FailureReportDataListBean into a compact home_item_report_fail_records row. The row
 * shows project name, raw failure time, building, reason and channel, with no phone masking or
 * badge colouring. Its only action is re-reporting: the tap hands a lambda to
 * LocationUtil.permissionClick, which builds a plain Bundle of customer name, phone, sex and
 * project id with isAgainReport = true and opens ReportFragment.
 */
package com.dalreria.broker.app.home.adapter

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.FailureReportDataListBean
import com.dalreria.broker.app.home.ui.ReportFragment
import com.dalreria.broker.app.location.LocationUtil
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.RxFragmentUtil

class ReportFailsRecordAdapter(context: Context, datas: List<FailureReportDataListBean>) :
        CommonRecyclerAdapter<FailureReportDataListBean>(
                context, datas,
                R.layout.home_item_report_fail_records
        ) {
    /**
     * The item is declared non-null, so fields are read without safe calls.
     */
    override fun convert(helper: ViewRecyclerHolder, item: FailureReportDataListBean) {
        helper.setText(R.id.tv_record_name, item.projectInfoName)
        helper.setText(R.id.tv_record_time, item.reportFailureTime)
        helper.setText(R.id.tv_building_name, item.buildingProjectName)
        // Example: failureReason "重复报备" displays as "失败原因：重复报备".
        helper.setText(R.id.tv_fail_reason, "失败原因：" + item.failureReason)
        helper.setText(R.id.tv_channel_type, item.channelType)
        helper.getView<TextView>(R.id.tv_report_again).setOnClickListener {
            LocationUtil.permissionClick({
                //跳转再次报备界面
                val bundle = Bundle()
                bundle.putString("customerName", item.archivesName)
                bundle.putString("customerTel", item.archivesTel)
                // archivesSex and projectInfoId must be set, or the !! throws when re-report is
                // tapped.
                bundle.putInt("customerSex", item.archivesSex!!)
                bundle.putInt("projectInfoId", item.projectInfoId!!)
                bundle.putBoolean("isAgainReport", true)
                RxFragmentUtil.startFragment(f(), ReportFragment::class.java, bundle)
            }, f())
        }
    }
}
