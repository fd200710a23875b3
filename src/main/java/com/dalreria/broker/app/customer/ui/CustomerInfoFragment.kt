/*
 * Displays a read-only customer profile. newInstance puts a CusteromDetailsBen into the arguments
 * as a Serializable, and initView reads it back to fill each text field. The image grid is made
 * visible and filled only when the record has an image string.
 */
package com.dalreria.broker.app.customer.ui

import android.view.View

import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.CommImageAdapter
import com.dalreria.broker.app.customer.mvvm.eneitys.CusteromDetailsBen
import com.dalreria.comm.library.live.BaseViewModel

import kotlinx.android.synthetic.main.customer_fragment_cust_info.*

import org.wcy.android.utils.RxDataTool
import android.os.Bundle

/**
 * 客户资料
 */
class CustomerInfoFragment : BaseFragment<BaseViewModel<*>>() {
    internal var customInfo: CusteromDetailsBen = CusteromDetailsBen()

    companion object {
        fun newInstance(customInfo: CusteromDetailsBen): CustomerInfoFragment {
            val args = Bundle()
            val fragment = CustomerInfoFragment()
            // Serializable in the Bundle lets initView restore the record after the fragment is
            // recreated.
            args.putSerializable("customInfo", customInfo)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.customer_fragment_cust_info
    }

    override fun initView() {
        // The cast to a non-null type throws if the arguments or the key are missing, so this
        // fragment must be created through newInstance.
        customInfo = arguments?.getSerializable("customInfo") as CusteromDetailsBen
        tv_property_from.text = customInfo.ageRange
        tv_purchases.text = customInfo.addressArea
        tv_intentional_region.text = customInfo.workArea
        tv_intentional_area.text = customInfo.maritalStatus
        tv_intentional_house.text = customInfo.homeType
        tv_house_renovation.text = customInfo.houseBought
        tv_industry.text = customInfo.industry
        tv_pay_type.text = customInfo.incomeLevel
        tv_purchaseQualification.text = customInfo.purchaseQualification
        tv_creditSituation.text = customInfo.creditSituation
        tv_customerSource.text=customInfo.customerSource

        // With no image string, nothing here changes recy_img, so it keeps the visibility set in
        // the layout.
        if (!RxDataTool.isNullString(customInfo.imageUrl)) {
            recy_img.visibility = View.VISIBLE
            val strPhotos = DataUtils.stringToList(customInfo.imageUrl)
            CommImageAdapter(getThisFragment(), recy_img, 3, null, null)
                .setList(strPhotos)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
