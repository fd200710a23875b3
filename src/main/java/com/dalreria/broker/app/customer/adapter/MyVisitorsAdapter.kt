/*
 * Binds visitor records into a recycler row, showing avatar, name, last-visit time and title. Two
 * actions depend on the data. The report button works only when canAddToCustomerPool is 1 and
 * opens RecordCustomerFragment. The details text and the call icon work only when visitorTel is
 * non-empty, and details opens the report route with a "jjy-0089" tagged bundle. Both navigations
 * pass through LocationUtil.permissionClick, and the bundles turn a null name or phone into "" and
 * a null sex into 0.
 */
package com.dalreria.broker.app.customer.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.utils.AppUtils
import com.dalreria.broker.app.base.utils.BehaviorBundleUtil
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.mvvm.eneitys.VisitorsBean
import com.dalreria.broker.app.customer.ui.RecordCustomerFragment
import com.dalreria.broker.app.location.LocationUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

class MyVisitorsAdapter(datas: List<VisitorsBean.MemberRecords>) :
    CommonRecyclerAdapter<VisitorsBean.MemberRecords>(datas, R.layout.customer_item_my_visitors) {

    /**
     * Unlike CustomerAdapter, item is non-null here, but its fields can be null, as the ?:
     * defaults show.
     */
    override fun convert(helper: ViewRecyclerHolder, item: VisitorsBean.MemberRecords) {
        val img_head = helper.getView<ImageView>(R.id.img_cust_head)
        ImageLoaderManager.loadImage(
            item.wxHeadUrl,
            R.mipmap.header_man,
            R.mipmap.header_man,
            img_head
        )
        helper.setText(R.id.tv_cus_name, item.wxName)
        // A null lastVisitTime shows as "null" after the label, because of string concatenation.
        helper.setText(R.id.tv_browse, "最近浏览：" + item.lastVisitTime)
        helper.setText(R.id.tv_cent, item.title)
        val report = helper.getView<TextView>(R.id.tv_report)

        // A click listener is attached only when canAddToCustomerPool == 1. Any other value
        // gets the disabled background and no listener.
        if (item.canAddToCustomerPool == 1) {
            report.background = ContextCompat.getDrawable(f(), R.drawable.bg_report_channl)
            report.setOnClickListener {
                LocationUtil.permissionClick(
                    callTwo = {
                        val bundle = Bundle().apply {
                            // Example: a visitor with no wxName, no phone and no sex is sent as
                            // "", "" and 0.
                            putString("archivesName", item.wxName ?: "")
                            putString("archivesTel", item.visitorTel ?: "")
                            putInt("archivesSex", item.sex ?: 0)
                        }
                        RxFragmentUtil.startFragment(
                            f(),
                            RecordCustomerFragment::class.java,
                            bundle
                        )
                    }, context = f()
                )
            }
        } else {
            report.background = ContextCompat.getDrawable(f(), R.drawable.bg_report_channl_no)
            // Clearing the listener matters because the view is reused: otherwise a listener from
            // an earlier enabled row would stay on this disabled one.
            report.setOnClickListener(null)

        }
        var tv_report_details = helper.getConvertView().findViewById<TextView>(R.id.tv_report_details)
        var tv_visitor_call = helper.getView<ImageView>(R.id.img_visitor_call)
        tv_visitor_call.visibility = View.GONE

        // With a phone, the call icon shows and details turns enabled and blue. Without one,
        // details is disabled, which stops clicks on any listener left from an earlier bind.
        if (!RxDataTool.isNullString(item.visitorTel)) {
            tv_visitor_call.visibility = View.VISIBLE
            tv_report_details.isEnabled = true

            tv_report_details.setOnClickListener {
                LocationUtil.permissionClick(
                    callTwo = {
                        val bundle = BehaviorBundleUtil.getBundle("jjy-0089").apply {
                            putString("customerName", item.wxName ?: "")
                            putString("customerTel", item.visitorTel ?: "")
                            putInt("customerSex", item.sex ?: 0)
                        }
                        val reportFragment = RouteNavigation.navigates("/home/report_fragment")
                        RxFragmentUtil.startFragment(f(), reportFragment::class.java, bundle)
                    }, context = f()
                )

            }


            tv_report_details.background =
                ContextCompat.getDrawable(f(), R.drawable.common_solid_blue_bg)

        } else {
            tv_visitor_call.visibility = View.GONE
            tv_report_details.isEnabled = false
            tv_report_details.background = ContextCompat.getDrawable(f(), R.drawable.bg_report_channl_no)
        }
        // Set on every bind, but the icon is GONE when there is no phone, so it can only be tapped
        // when visitorTel is present.
        tv_visitor_call.setOnClickListener {
            AppUtils.callPhone(f(), item.visitorTel)
        }
    }

}
