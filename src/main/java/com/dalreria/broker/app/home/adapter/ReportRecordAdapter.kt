/*
 * Binds each successful-report record to one list row, showing the customer's name, channel,
 * project and status, plus an optional attachment button, agent row and expiry countdown. The
 * countdown is parsed from a comma-separated expiry string. It also wires the row's buttons:
 * filling in a missing phone number through a popup that reports back to the
 * OnDialogPhoneListener, opening customer details, and starting ReportFragment again with the
 * record's data. The two behaviour codes set before binding decide whether those two screens get a
 * Bundle from BehaviorBundleUtil or an empty one.
 */
package com.dalreria.broker.app.home.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.allen.library.SuperButton
import com.lxj.xpopup.XPopup
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.utils.ChannelType
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.interfaces.OnDialogPhoneListener
import com.dalreria.broker.app.home.mvvm.eneitys.SuccessfulReportDataListBean
import com.dalreria.broker.app.home.ui.ReportFragment
import com.dalreria.broker.app.home.utils.BehaviorBundleUtil
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.widget.CompletionPhonePopup
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

class ReportRecordAdapter(
    context: Context,
    datas: List<SuccessfulReportDataListBean>,
    layout: Int,
    var listener: OnDialogPhoneListener?
) :
    CommonRecyclerAdapter<SuccessfulReportDataListBean>(context, datas, layout) {

    init {
        // Registers the details text with the base adapter's child-click dispatch, so taps on it
        // go to the adapter's item-child click handling rather than to a listener set in convert.
        addChildClickViewIds(R.id.tv_report_details)
    }
    /**
     * When null, the customer-details click starts from an empty Bundle; otherwise
     * BehaviorBundleUtil builds the starting Bundle from this code.
     */
    var toCustomerDetailsCode: String? = null
    /**
     * Same rule as toCustomerDetailsCode, applied to the Bundle handed to ReportFragment by the
     * "report again" button.
     */
    var toReportFragmentCode: String? = null

    fun setToCustomerDetailsBehavior(toCustomerDetailsCode: String) {
        this.toCustomerDetailsCode = toCustomerDetailsCode
    }

    fun setToReportFragmentBehavior(toReportFragmentCode: String) {
        this.toReportFragmentCode = toReportFragmentCode
    }

    /**
     * Row holders are recycled, so every optional view is first set to GONE and then shown again
     * only when this item has data for it. Otherwise a previous item's countdown or attachment
     * button could remain visible.
     */
    override fun convert(helper: ViewRecyclerHolder, item: SuccessfulReportDataListBean) {
        helper.setText(R.id.tv_record_name, item.customName)
        helper.setText(R.id.tv_channel_type,item?.channelType);
        helper.setText(R.id.tv_entry_name, item?.projectInfoName)
        helper.setText(R.id.tv_record_time, "推荐时间：" + item.recordTime)
        helper.setText(R.id.tv_effective_reporting, item.recordStatus)
        (helper.getView<View>(R.id.tv_invalid) as TextView).visibility=View.GONE
        (helper.getView<View>(R.id.tv_day) as TextView).visibility=View.GONE
        (helper.getView<View>(R.id.tv_day1) as TextView).visibility=View.GONE
        (helper.getView<View>(R.id.tv_hor) as TextView).visibility=View.GONE
        (helper.getView<View>(R.id.tv_hor1) as TextView).visibility=View.GONE
        (helper.getView<View>(R.id.tv_minute) as TextView).visibility=View.GONE
        (helper.getView<View>(R.id.tv_minute1) as TextView).visibility=View.GONE

        if (RxDataTool.isNullString(item.uploadAttachmentURL)) {
            // 上传附件的图片的链接，空的时候不显示“附件”按钮
            (helper.getView<View>(R.id.tv_upload_enclosure) as TextView).visibility = View.GONE
        } else {
            (helper.getView<View>(R.id.tv_upload_enclosure) as TextView).visibility = View.VISIBLE
            (helper.getView<View>(R.id.tv_upload_enclosure) as TextView).setOnClickListener {
                // The click handler captures this item, so a rebound holder opens its new item's
                // attachment URL.
                WebViewLoad.load(item.uploadAttachmentURL)
            }
        }
        (helper.getView<View>(R.id.linear_recordExpireDate) as LinearLayout).visibility=View.GONE
        (helper.getView<View>(R.id.line_busin) as LinearLayout).visibility=View.GONE

        // Only when both the agent name and the expiry date are empty are both optional rows
        // hidden; otherwise each row is shown or hidden on its own field.
        if(RxDataTool.isNullString(item.agentName)&&RxDataTool.isNullString(item.recordExpireDate)){
            (helper.getView<View>(R.id.linear_recordExpireDate) as LinearLayout).visibility=View.GONE
            (helper.getView<View>(R.id.line_busin) as LinearLayout).visibility=View.GONE
        }else{
            if(RxDataTool.isNullString(item.agentName)){
                (helper.getView<View>(R.id.line_busin) as LinearLayout).visibility=View.GONE
            }else{
                (helper.getView<View>(R.id.line_busin) as LinearLayout).visibility=View.VISIBLE
            }

            if(RxDataTool.isNullString(item.recordExpireDate)){
                (helper.getView<View>(R.id.linear_recordExpireDate) as LinearLayout).visibility=View.GONE
            }else{
                (helper.getView<View>(R.id.linear_recordExpireDate) as LinearLayout).visibility=View.VISIBLE
            }
        }
        helper.setText(R.id.tv_agentNameAndTel,item?.agentName);
        helper.setText(R.id.tv_agent_phome,item?.agentTel);

        // This repeats the expiry-row visibility decided above and then fills in the countdown
        // views, which were all reset to GONE earlier in this method.
        val str = RxDataTool.isNullString(item.recordExpireDate)
        if (str) {
            (helper.getView<View>(R.id.linear_recordExpireDate) as LinearLayout).visibility=View.GONE
        } else {
            (helper.getView<View>(R.id.linear_recordExpireDate) as LinearLayout).visibility=View.VISIBLE
            // The expiry string must split into exactly four parts: the text for tv_invalid, then
            // days, hours and minutes. For example "a,0,5,12" hides the day views, shows 5 hours
            // and 12 minutes. With any other part count the row stays visible but every countdown
            // view remains hidden.
            val strCount =item.recordExpireDate?.split(",")
            if (strCount?.size == 4) {
                (helper.getView<View>(R.id.tv_invalid) as TextView).visibility=View.VISIBLE
                helper.setText(R.id.tv_invalid, strCount[0])
                // The day and minute pairs are hidden when their value is the string "0", while
                // the hour pair is always shown once the string has four parts.
                if ("0".equals(strCount[1])) {
                    (helper.getView(R.id.tv_day) as TextView).visibility = View.GONE
                    (helper.getView(R.id.tv_day1) as TextView).visibility = View.GONE
                }else{
                    (helper.getView(R.id.tv_day) as TextView).visibility = View.VISIBLE
                    (helper.getView(R.id.tv_day1) as TextView).visibility = View.VISIBLE
                }
                (helper.getView(R.id.tv_hor) as TextView).visibility = View.VISIBLE
                (helper.getView(R.id.tv_hor1) as TextView).visibility = View.VISIBLE
                if ("0"==(strCount[3])){
                    (helper.getView(R.id.tv_minute) as TextView).visibility = View.GONE
                    (helper.getView(R.id.tv_minute1) as TextView).visibility = View.GONE
                }else{
                    (helper.getView(R.id.tv_minute) as TextView).visibility = View.VISIBLE
                    (helper.getView(R.id.tv_minute1) as TextView).visibility = View.VISIBLE
                }
                helper.setText(R.id.tv_day, strCount[1])
                helper.setText(R.id.tv_hor , strCount[2])
                helper.setText(R.id.tv_minute , strCount[3])
            }
        }
        // The channel label's fill colour depends on which ChannelType name matches the item's
        // channelType; any other value, including null, gets the else-branch fill.
        val mTvChannelType = helper.getView(R.id.tv_channel_type) as SuperButton
        when (item.channelType) {
            ChannelType.MARKETING.channelTypeName -> {
                mTvChannelType.setShapeSolidColor(Color.parseColor("#ff9600")).setUseShape()
            }
            ChannelType.BROKER.channelTypeName -> {
                mTvChannelType.setShapeSolidColor(Color.parseColor("#5ab95a")).setUseShape()
            }
            ChannelType.OLDBRINGSNEW.channelTypeName -> {
                mTvChannelType.setShapeSolidColor(Color.parseColor("#ff4949")).setUseShape()
            }
            else -> {
                mTvChannelType.setShapeSolidColor(Color.parseColor("#2C64FF")).setUseShape()
            }
        }
        val mTvRecordCompletion = helper.getView<TextView>(R.id.tv_record_completion)
        // The "complete phone" button appears only when isTel is exactly 0; a null or any other
        // value hides it.
        if(item.isTel!=null&&item.isTel == 0){
            mTvRecordCompletion.visibility = View.VISIBLE
        }else{
            mTvRecordCompletion.visibility = View.GONE
        }
        helper.setText(R.id.tv_record_phone, item.customTel)

        if (item.brokerCustomArchivesId == null || item.brokerCustomArchivesId == 0) {
            (helper.getView(R.id.tv_customer_details) as TextView).visibility=View.GONE
        } else {
            (helper.getView(R.id.tv_customer_details) as TextView).visibility=View.VISIBLE
        }

        // Tapping does nothing unless customTel is non-null and exactly 11 characters long. The
        // popup receives the current name and number, and the number it returns is forwarded to
        // the listener together with this record's orderCustomRecordId.
        mTvRecordCompletion.setOnClickListener {
            item.customTel?.let {
                if (it.length == 11) {
                    val result = XPopup.Builder(f())
                        .dismissOnTouchOutside(true)
                        .dismissOnBackPressed(true)
                        .autoOpenSoftInput(true)
                        .asCustom(object : CompletionPhonePopup(f(), item.customName, item.customTel) {
                            override fun getPhoen(phoneNumber: String?) {
                                if (listener!=null){
                                    listener?.onGetLastBean(phoneNumber,item.orderCustomRecordId)
                                }

                            }
                        })
                    result.show()

                }
            }
        }


        (helper.getView<View>(R.id.tv_customer_details) as TextView).setOnClickListener {
            // The details button is visible only when brokerCustomArchivesId is non-null and
            // non-zero. That is what keeps the non-null assertion below from being reached with a
            // null id.
            val customerDetailsFragmentBundle: Bundle = if (toCustomerDetailsCode == null){
                Bundle()
            }else{
                BehaviorBundleUtil.getBundle(toCustomerDetailsCode!!)
            }
            customerDetailsFragmentBundle.putInt("customerId", item.brokerCustomArchivesId!!.toInt())
            val customerDetailsFragment =
                RouteNavigation.navigates("/customer/CustomerDetailsFragment")
            RxFragmentUtil.startFragment(
                f(), customerDetailsFragment.javaClass,
                customerDetailsFragmentBundle
            )
        }
        (helper.getView(R.id.tv_report_again) as TextView).setOnClickListener { //再次推荐
            // The navigation is passed as a callback to LocationUtil.permissionClick together with
            // f(), rather than being started directly from the click.
            LocationUtil.permissionClick({
                val reportFragmentBundle: Bundle = if (toReportFragmentCode == null) {
                    Bundle()
                } else {
                    BehaviorBundleUtil.getBundle(toReportFragmentCode!!)
                }
                // The "report again" screen gets orderCustomRecordId under "customerId", while the
                // details screen gets brokerCustomArchivesId under the same key. The id is put
                // only when non-null.
                item.orderCustomRecordId?.let { it1 -> reportFragmentBundle.putInt("customerId", it1.toInt()) }
                reportFragmentBundle.putString("customerName", item?.customName)
                reportFragmentBundle.putString("customerTel", item?.customTel)
                // customSex and projectInfoId are asserted non-null, so a record missing either
                // one throws here instead of opening the screen.
                reportFragmentBundle.putInt("customerSex", item?.customSex!!.toInt())
                reportFragmentBundle.putInt("projectInfoId", item?.projectInfoId!!.toInt())
                // Marks the started ReportFragment as a repeat report of this record.
                reportFragmentBundle.putBoolean("isAgainReport", true)
                RxFragmentUtil.startFragment(
                    f(), ReportFragment::class.java,
                    reportFragmentBundle
                )
            },f())
        }
    }
}
