/*
 * Shows a customer's demand details read-only. newInstance stores a CusteromDetailsBen in the
 * arguments under "customInfo". initView reads that object back and copies its fields into text
 * views. Nothing is fetched or observed.
 */
package com.dalreria.broker.app.customer.ui

import android.os.Bundle
import android.widget.TextView
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.mvvm.eneitys.CusteromDetailsBen
import com.dalreria.comm.library.live.BaseViewModel

/**
 * It uses the generic BaseViewModel because it loads no data.
 */
class CustomerDemandFragment : BaseFragment<BaseViewModel<*>>() {
    companion object {
        /**
         * A fragment built without this factory lacks the "customInfo" argument, which initView
         * casts to a non-null CusteromDetailsBen.
         */
        fun newInstance(customInfo: CusteromDetailsBen): CustomerDemandFragment {
            val bundle = Bundle()
            bundle.putSerializable("customInfo", customInfo)
            val detailsDealinfoFragment = CustomerDemandFragment()
            detailsDealinfoFragment.arguments = bundle
            return detailsDealinfoFragment
        }
    }

    override fun initView() {
        val customInfo = getSerializable("customInfo") as CusteromDetailsBen
        requireView().findViewById<TextView>(R.id.tv_property_from).text = customInfo.propertyType
        requireView().findViewById<TextView>(R.id.tv_purchases).text = customInfo.houseUse
        // Only intendRegion is converted, through DataUtils.returnRegionName, before display;
        // every other field is set as it is.
        requireView().findViewById<TextView>(R.id.tv_intentional_region).text = DataUtils.returnRegionName(customInfo.intendRegion)
        requireView().findViewById<TextView>(R.id.tv_intentional_area).text = customInfo.houseArea
        requireView().findViewById<TextView>(R.id.tv_intentional_house).text = customInfo.houseType
        requireView().findViewById<TextView>(R.id.tv_house_renovation).text = customInfo.houseDecoration
        requireView().findViewById<TextView>(R.id.tv_fist_budget).text = customInfo.intendPrice
        requireView().findViewById<TextView>(R.id.tv_pay_type).text = customInfo.paymentMethod
        // The tv_paymentMethod view receives idealOther, while paymentMethod goes to tv_pay_type.
        requireView().findViewById<TextView>(R.id.tv_paymentMethod).text = customInfo.idealOther
        requireView().findViewById<TextView>(R.id.tv_demandNotes).text = customInfo.demandNotes

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.customer_fragment_cust_demand
    }

}
