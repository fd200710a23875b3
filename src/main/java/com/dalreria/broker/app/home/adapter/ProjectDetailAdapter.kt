/*
 * Shows one row per ProjectSellBeanHelper as an optionType label beside its optionValue. A spacer
 * view is visible only above the first row.
 */
package com.dalreria.broker.app.home.adapter

import android.view.View

import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectSellBeanHelper
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class ProjectDetailAdapter(data: List<ProjectSellBeanHelper>?) :
    CommonRecyclerAdapter<ProjectSellBeanHelper>(R.layout.home_item_projectdetail, data) {
    override fun convert(holder: ViewRecyclerHolder, item: ProjectSellBeanHelper) {
        holder.setText(R.id.tv_key, item.optionType)
        holder.setText(R.id.tv_value, item.optionValue)
        // Both cases are set explicitly, so a recycled former first row loses its spacer.
        if (holder.adapterPosition == 0) {
            holder.getView<View>(R.id.view_space).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.view_space).visibility = View.GONE
        }
    }
}
