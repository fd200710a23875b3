/*
 * Lists buildings, showing each building's name and dialing its phone number through
 * AppUtils.callPhone when the phone icon is tapped.
 */
package com.dalreria.broker.app.message.adapter

import android.widget.ImageView
import android.widget.TextView
import com.dalreria.broker.app.base.utils.AppUtils
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.mvvm.eneitys.SmallSecretaryListBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class SmallSecretaryCallAdapter(data: List<SmallSecretaryListBean.ListBean>) :
    CommonRecyclerAdapter<SmallSecretaryListBean.ListBean>(R.layout.message_view_small_secretary, data) {
    override fun convert(holder: ViewRecyclerHolder, item: SmallSecretaryListBean.ListBean) {
        val tvBuildProject = holder.getView<TextView>(R.id.tvBuildProject)
        val ivBuildtel = holder.getView<ImageView>(R.id.ivBuildtel)

        tvBuildProject.text = item.buildingName
        // context is inherited from the base adapter, and the listener is reset on every bind, so
        // a recycled row dials its current building.
        ivBuildtel.setOnClickListener { AppUtils.callPhone(context, item.buildingTel) }
    }
}
