/*
 * Binds each customer list entry to one row of a recycler list and connects the row's actions.
 * convert loads an avatar from the entry's URL, or a default picked by sex. It fills name, phone
 * and entry time, and maps status to a class label. It also toggles the separators so that only
 * the last row shows view1. Taps open the follow-up screen, the details screen, the report screen
 * (through LocationUtil.permissionClick), the phone dialer, or a footprint web page. report and
 * toWriteFollwoFragment carry @BehaviorClick codes and return JSON holding the customerId.
 */
package com.dalreria.broker.app.customer.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.ktx.JSONObject
import com.allen.library.SuperButton
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.utils.AppUtils
import com.dalreria.broker.app.base.utils.BehaviorBundleUtil
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.mvvm.eneitys.CustomerListBen
import com.dalreria.broker.app.customer.ui.CustomerDetailsFragment
import com.dalreria.broker.app.customer.ui.WriteFollwoFragment
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.widget.RoundImageView
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

class CustomerAdapter(context: Context, datas: List<CustomerListBen.CustomerList>) :
    CommonRecyclerAdapter<CustomerListBen.CustomerList>(context, datas, R.layout.customer_item_customer) {


    /**
     * Runs for each bound row, and item may be null, so every field is read with ?. and a null
     * item ends up with the "D类" label below.
     */
    override fun convert(helper: ViewRecyclerHolder, item: CustomerListBen.CustomerList?) {
        val img_head = helper.getView<RoundImageView>(R.id.img_cust_head)
        when {
            // With no avatar URL, sex 1 picks the male default drawable; any other sex value, null
            // included, picks the female one.
            RxDataTool.isNullString(item?.headImgUrl) -> {
                val isMan = if (item != null && item.sex == 1) true else false
                if (isMan) {//女或者男
                    ImageLoaderManager.loadImage(
                        R.mipmap.header_man,
                        R.mipmap.header_man,
                        R.mipmap.header_man,
                        img_head
                    )
                } else {
                    ImageLoaderManager.loadImage(
                        item?.headImgUrl,
                        R.mipmap.head_woman,
                        R.mipmap.head_woman,
                        img_head
                    )
                }
            }
            else -> {
                // An existing URL is loaded with the male default in both fallback slots, whatever
                // the sex.
                ImageLoaderManager.loadImage(
                    item?.headImgUrl,
                    R.mipmap.header_man,
                    R.mipmap.header_man,
                    img_head
                )
            }
        }

        helper.setText(R.id.tv_cus_name, item?.name)
        helper.setText(R.id.tv_cus_phone, item?.tel)
        // Kotlin string concatenation turns a null createTime into the text "null" after the
        // label.
        helper.setText(R.id.tv_input_time, "录入时间：" + item?.createTime)
        val btn_cus_status: Button = helper.getView<SuperButton>(R.id.btn_cus_status)

        // Example: status 2 gives "B类"; 0, 4 or null all give "D类".
        btn_cus_status.text = when (item?.status) {
            1 -> "A类"
            2 -> "B类"
            3 -> "C类"
            else -> {
                "D类"
            }
        }

        var tv_1 = helper.getView<TextView>(R.id.tv_1)
        var tv_2 = helper.getView<TextView>(R.id.tv_2)
        var tv_3 = helper.getView<TextView>(R.id.tv_3)
        // All three are hidden on every bind, so a reused holder never keeps them visible from an
        // earlier row.
        tv_1.visibility = View.GONE
        tv_2.visibility = View.GONE
        tv_3.visibility = View.GONE

        // With 5 items, position 4 is the last row: it hides view and shows view1, and every other
        // row does the reverse.
        if (itemCount - 1 == helper.adapterPosition) {
            helper.getView<View>(R.id.view).visibility = View.GONE
            helper.getView<View>(R.id.view1).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.view).visibility = View.VISIBLE
            helper.getView<View>(R.id.view1).visibility = View.GONE
        }
        var tv_report = helper.getView<TextView>(R.id.tv_report)
        tv_report.setOnClickListener {
            // report runs through the callTwo callback, using the item captured when this row was
            // bound.
            LocationUtil.permissionClick(callTwo = {
                report(item)
            }, context = f())
        }

        val tv_to_follow = helper.getView<TextView>(R.id.tvToFllow)


        tv_to_follow.setOnClickListener {
            // A null customerId returns before anything happens, so neither the tagged call nor
            // the navigation runs, and the !! below cannot throw.
            val customerId = item?.customerId ?: return@setOnClickListener
            // The tagged call runs first, then the follow-up screen is opened with the id in a
            // plain Bundle.
            toWriteFollwoFragment(customerId)

            val bundle = Bundle()
            bundle.putInt("customerId", item?.customerId!!)
            RxFragmentUtil.startFragment(f(), WriteFollwoFragment::class.java, bundle)

        }

        //拨打电话
        var img_customer_call = helper.getView<ImageView>(R.id.img_cust_call)
        img_customer_call.setOnClickListener {
            AppUtils.callPhone(f(), item?.tel)
        }
        var tv_cust_footprint = helper.getView<TextView>(R.id.tv_cust_footprint)
        tv_cust_footprint.visibility = View.GONE
        // The footprint entry is shown and made clickable only when RxDataTool sees a non-empty
        // URL; otherwise it stays hidden.
        if (RxDataTool.isNullString(item?.customerFootPrintUrl)) {
            tv_cust_footprint.visibility = View.GONE
        } else {
            tv_cust_footprint.visibility = View.VISIBLE
            tv_cust_footprint.setOnClickListener {
                //客户足迹
                WebViewLoad.load(item?.customerFootPrintUrl)
            }
        }

        helper.getConvertView().setOnClickListener {
            //携带参数，跳转至客户详情
            val customerId = item?.customerId ?: return@setOnClickListener

            // The bundle comes from BehaviorBundleUtil under code "jjy-0077", and customerId is
            // added on top of it.
            val bundle = BehaviorBundleUtil.getBundle("jjy-0077").apply {
                putInt("customerId", customerId)
            }
            RxFragmentUtil.startFragment(f(), CustomerDetailsFragment::class.java, bundle)

        }

    }


    /**
     * Tagged "jjy-0078". Requires customerId to be non-null, because the !! call throws
     * otherwise. It returns the customerId as JSON and opens the report screen with name, phone,
     * sex when present, and id.
     */
    @BehaviorClick(code = "jjy-0078")
    fun report(item:CustomerListBen.CustomerList?):JSONObject {
        return JSONObject().apply {
            put("customerId", item?.customerId)

            val bundle = BehaviorBundleUtil.getBundle("jjy-0078").apply {
                putString("customerName", item?.name)
                putString("customerTel", item?.tel)
                item?.sex?.let { putInt("customerSex", it) }
                putInt("customerId", item?.customerId!!)
            }
            // The report screen is resolved by route path, and only its class is handed to
            // startFragment.
            val reportFragment = RouteNavigation.navigates("/home/report_fragment")

            RxFragmentUtil.startFragment(f(), reportFragment::class.java, bundle)

        }
    }


    /**
     * Does no navigation itself; it only builds the JSON with customerId, and the follow-up click
     * listener does the navigating.
     */
    @BehaviorClick(code = "jjy-0022")
    private fun toWriteFollwoFragment(customerId: Int):JSONObject{
        return JSONObject().apply {
            put("customerId", customerId)
        }
    }

}
