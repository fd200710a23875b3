/*
 * Binds each report record row in a recycler list. It fills the texts, then shows or hides the
 * deal badge, attachment link, agent and expiry rows, countdown, and call or completion buttons
 * according to which item fields are present. Clicks open the attachment through WebViewLoad, dial
 * the customer, or open a phone-completion popup whose result goes to listener. Other clicks open
 * customer details or reopen the report screen with the record prefilled. The two behavior codes
 * are read when a click happens, so their setters affect later clicks even on rows already bound.
 */
package com.dalreria.broker.app.customer.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.allen.library.SuperButton
import com.lxj.xpopup.XPopup
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.utils.AppUtils
import com.dalreria.broker.app.base.utils.BehaviorBundleUtil
import com.dalreria.broker.app.base.utils.ChannelType
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.interfaces.OnDialogPhoneListener
import com.dalreria.broker.app.customer.mvvm.eneitys.ReporSuccessList
import com.dalreria.broker.app.customer.ui.CustomerDetailsFragment
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.widget.CompletionPhonePopup
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.ktx.gone
import org.wcy.android.ktx.visible
import org.wcy.android.ui.BaseFragment
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

class ReportRecordAdapter(
    context: Context,
    datas: List<ReporSuccessList.SuccessfulReportDataList?>,
    layout: Int,
    var listener: OnDialogPhoneListener?
) : CommonRecyclerAdapter<ReporSuccessList.SuccessfulReportDataList>(context, datas, layout) {
    /**
     * When non-null, the customer-details click starts from BehaviorBundleUtil.getBundle(code)
     * instead of an empty Bundle, then adds customerId.
     */
    var toCustomerDetailsCode: String? = null
    /**
     * Same as the field above, but for the bundle passed to the report screen on the report-again
     * click.
     */
    var toReportFragmentCode: String? = null

    init {
        // Registers tv_report_details for the base adapter's child-click dispatch; this class
        // attaches no click handler to that view itself.
        addChildClickViewIds(R.id.tv_report_details)

    }

    override fun convert(helper: ViewRecyclerHolder, item: ReporSuccessList.SuccessfulReportDataList) {
        helper.setText(R.id.tv_record_name, item.customName)
        helper.setText(R.id.tv_channel_type, item.channelType)
        helper.setText(R.id.tv_entry_name, item.projectInfoName)
        helper.setText(R.id.tv_record_time, "推荐时间：" + item.recordTime)
        // After the status text, every countdown view is hidden so a recycled holder never keeps
        // visibility left over from an earlier item. The expiry branch further down shows only the
        // parts that apply.
        helper.setText(R.id.tv_effective_reporting, item.recordStatus)
        (helper.getView(R.id.tv_invalid) as TextView).visibility = GONE
        (helper.getView(R.id.tv_day) as TextView).visibility = GONE
        (helper.getView(R.id.tv_day1) as TextView).visibility = GONE
        (helper.getView(R.id.tv_hor) as TextView).visibility = GONE
        (helper.getView(R.id.tv_hor1) as TextView).visibility = GONE
        (helper.getView(R.id.tv_minute) as TextView).visibility = GONE
        (helper.getView(R.id.tv_minute1) as TextView).visibility = GONE

        // The deal badge is hidden when the text is null or empty. Otherwise it is shown, and its
        // colour and background depend only on whether the text equals the one fixed status
        // compared at the next check.
        val ivMyDealStatus = helper.getView<TextView>(R.id.tvMingYuanDealStatus)
        ivMyDealStatus.text = item.mingYuanDealStatus
        if (TextUtils.isEmpty(item.mingYuanDealStatus)) {
            ivMyDealStatus.gone()
        } else {
            ivMyDealStatus.visible()
            if (item.mingYuanDealStatus == "认购") {
                ivMyDealStatus.setTextColor(ContextCompat.getColor(f(), R.color.color_FFAA12))
                ivMyDealStatus.setBackgroundResource(R.drawable.report_ffaa12)
            } else {
                ivMyDealStatus.setTextColor(ContextCompat.getColor(f(), R.color.color_FF644D))
                ivMyDealStatus.setBackgroundResource(R.drawable.report_ff644d)
            }
        }
        // The attachment link appears only when RxDataTool.isNullString says the URL is present.
        // The click loads the item's URL through WebViewLoad.
        if (RxDataTool.isNullString(item.uploadAttachmentURL)) {
            (helper.getView(R.id.tv_upload_enclosure) as TextView).visibility = GONE
        } else {
            (helper.getView(R.id.tv_upload_enclosure) as TextView).visibility = VISIBLE
            (helper.getView(R.id.tv_upload_enclosure) as TextView).setOnClickListener {
                WebViewLoad.load(item.uploadAttachmentURL)
            }
        }
        //经纪人
        (helper.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = GONE
        (helper.getView(R.id.line_busin) as LinearLayout).visibility = GONE
        // Both rows are hidden first, then each is shown only when its own field is non-empty.
        // Example: agentName "A" with an empty recordExpireDate shows line_busin and hides the
        // expiry row.
        if (RxDataTool.isNullString(item.agentName) && RxDataTool.isNullString(item.recordExpireDate)) {
            (helper.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = GONE
            (helper.getView(R.id.line_busin) as LinearLayout).visibility = GONE
        } else {
            if (RxDataTool.isNullString(item.agentName)) {
                (helper.getView(R.id.line_busin) as LinearLayout).visibility = GONE
            } else {
                (helper.getView(R.id.line_busin) as LinearLayout).visibility = VISIBLE
            }
            if (RxDataTool.isNullString(item.recordExpireDate)) {
                (helper.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = GONE
            } else {
                (helper.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = VISIBLE
            }
        }
        // Agent name and phone are set even when their row is hidden, so a row reused for another
        // item never shows stale text.
        helper.setText(R.id.tv_agentNameAndTel, item.agentName)
        helper.setText(R.id.tv_agent_phome, item.agentTel)
        // The expiry row's visibility is decided again here, and this decision is the one that
        // stands. It matches the result above for the same field.
        val isEmpty: Boolean = RxDataTool.isNullString(item.recordExpireDate)
        if (isEmpty) {
            (helper.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = GONE
        } else {
            (helper.getView(R.id.linear_recordExpireDate) as LinearLayout).visibility = VISIBLE
            val note = item.recordExpireDate
            // The countdown reads recordExpireDate only when it splits into exactly four
            // comma-separated parts. Part 0 goes into tv_invalid, and parts 1 to 3 fill the day,
            // hour and minute views. Example: "x,0,5,30" hides the day views because part 1 is
            // "0", shows 5 in the hour view, which is always visible, and 30 in the minute view.
            // Any other part count leaves the countdown hidden while the row stays visible.
            val split = note?.split(",")
            if (split?.size == 4) {
                (helper.getView(R.id.tv_invalid) as TextView).visibility = VISIBLE
                helper.setText(R.id.tv_invalid, split[0])
                if ("0" == split[1]) {
                    (helper.getView(R.id.tv_day) as TextView).visibility = GONE
                    (helper.getView(R.id.tv_day1) as TextView).visibility = GONE
                } else {
                    (helper.getView(R.id.tv_day) as TextView).visibility = VISIBLE
                    (helper.getView(R.id.tv_day1) as TextView).visibility = VISIBLE
                }
                (helper.getView(R.id.tv_hor) as TextView).visibility = VISIBLE
                (helper.getView(R.id.tv_hor1) as TextView).visibility = VISIBLE
                if ("0" == split[3]) {
                    (helper.getView(R.id.tv_minute) as TextView).visibility = GONE
                    (helper.getView(R.id.tv_minute1) as TextView).visibility = GONE
                } else {
                    (helper.getView(R.id.tv_minute) as TextView).visibility = VISIBLE
                    (helper.getView(R.id.tv_minute1) as TextView).visibility = VISIBLE
                }
                helper.setText(R.id.tv_day, split[1])
                helper.setText(R.id.tv_hor, split[2])
                helper.setText(R.id.tv_minute, split[3])
            }
        }
        // The channel badge's fill colour comes from matching channelType against the ChannelType
        // names. A null or unmatched type falls through to the last colour.
        val tv_channel_type = helper.getView<SuperButton>(R.id.tv_channel_type)
        if (item.channelType == ChannelType.MARKETING.channelTypeName) {
            tv_channel_type.setShapeSolidColor(Color.parseColor("#ff9600")).setUseShape()
        } else if (item.channelType == ChannelType.BROKER.channelTypeName) {
            tv_channel_type.setShapeSolidColor(Color.parseColor("#5ab95a")).setUseShape()
        } else if (item.channelType == ChannelType.OLDBRINGSNEW.channelTypeName) {
            tv_channel_type.setShapeSolidColor(Color.parseColor("#ff4949")).setUseShape()
        } else {
            tv_channel_type.setShapeSolidColor(Color.parseColor("#2C64FF")).setUseShape()
        }

        helper.setText(R.id.tv_record_phone, item.customTel)
        val tv_call = helper.getView<TextView>(R.id.tv_call)
        val tv_record_completion = helper.getView<TextView>(R.id.tv_record_completion)
        // Only isTel == 0 shows the completion button instead of the call button. Null or any
        // other value shows the call button, which dials customTel through AppUtils.callPhone.
        if (item.isTel != null && item.isTel == 0) {
            tv_record_completion.visibility = VISIBLE
            tv_call.visibility = GONE
            tv_call.setOnClickListener {
                AppUtils.callPhone(f(), item.customTel)
            }
        } else {
            tv_record_completion.visibility = GONE
            tv_call.visibility = VISIBLE
            tv_call.setOnClickListener {
                AppUtils.callPhone(f(), item.customTel)
            }
        }
        //客户档案详情
        if (item.brokerCustomArchivesId != null && item.brokerCustomArchivesId != 0) {
            (helper.getView(R.id.tv_customer_details) as TextView).visibility = VISIBLE
        } else {
            (helper.getView(R.id.tv_customer_details) as TextView).visibility = GONE
        }
        tv_record_completion.setOnClickListener {
            // The popup opens only for a non-null customTel of exactly 11 characters; otherwise
            // the click does nothing.
            if (item.customTel == null) return@setOnClickListener
            if (item.customTel.length != 11) return@setOnClickListener
            XPopup.Builder(f())
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .autoOpenSoftInput(true)
                .asCustom(object : CompletionPhonePopup(f(), item.customName, item.customTel) {
                    // The popup hands back the entered number, which is forwarded with
                    // orderCustomRecordId to listener. When listener is null, the number is
                    // dropped.
                    override fun getPhoen(phoneNumber: String?) {
                        if (null != listener) {
                            listener?.onGetLastBean(phoneNumber, item.orderCustomRecordId)
                        }
                    }
                })
                .show()
        }

        (helper.getView(R.id.tv_customer_details) as TextView).setOnClickListener {
            // The details button is visible only for a non-null, nonzero brokerCustomArchivesId,
            // which is the id converted below with !!.
            var bundle = Bundle()
            if (null != toCustomerDetailsCode) {
                bundle = BehaviorBundleUtil.getBundle(toCustomerDetailsCode!!)
            }
            bundle.putInt("customerId", item.brokerCustomArchivesId!!.toInt())
            RxFragmentUtil.startFragment(f(), CustomerDetailsFragment::class.java, bundle)
        }
        (helper.getView(R.id.tv_report_again) as TextView).setOnClickListener {
            // The navigation is placed inside the lambda given to LocationUtil.permissionClick
            // rather than run directly in the click.
            LocationUtil.permissionClick(
                {
                    var bundle = Bundle()
                    if (null != toReportFragmentCode) {
                        bundle = BehaviorBundleUtil.getBundle(toReportFragmentCode!!)
                    }
                    // Here customerId comes from orderCustomRecordId, unlike the details click,
                    // which uses brokerCustomArchivesId. The key is left out when that id is null.
                    item.orderCustomRecordId?.let { it1 -> bundle!!.putInt("customerId", it1.toInt()) }
                    bundle!!.putString("customerName", item.customName)
                    bundle.putString("customerTel", item.customTel)
                    bundle.putInt("customerSex", item.customSex)

                    // Both project ids are narrowed with toInt before being stored, so the bundle
                    // holds Int values.
                    bundle.putInt("projectInfoId", item.projectInfoId.toInt())
                    bundle.putInt("buildingProjectId", item.buildingProjectId.toInt())
                    // Tells the report screen that it is opened again for an existing record.
                    bundle.putBoolean("isAgainReport", true)
                    item.brokerCustomArchivesId?.let { it1 -> bundle.putInt("brokerCustomArchivesId", it1.toInt()) }
                    // The instance from the route is used only for its class; startFragment
                    // receives that class together with the prepared bundle.
                    val fragment = RouteNavigation.navigates("/home/report_fragment") as BaseFragment
                    RxFragmentUtil.startFragment(f(), fragment.javaClass, bundle)
                }, f()
            )

        }
    }

    //需要跳转到客户详情code
    fun setToCustomerDetailsBehavior(toCustomerDetailsCode: String) {
        // Stored here and read at each later customer-details click.
        this.toCustomerDetailsCode = toCustomerDetailsCode
    }

    //需要跳转报备Fragmentcode
    fun setToReportFragmentBehavior(toReportFragmentCode: String) {
        // Stored here and read at each later report-again click.
        this.toReportFragmentCode = toReportFragmentCode
    }
}
