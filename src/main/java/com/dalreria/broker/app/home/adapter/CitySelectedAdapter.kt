/*
 * Renders a recycler list in which each row is one letter group of cities: a letter header above a
 * non-scrolling grid of city names. Each time a row binds, it gets a new grid adapter built from
 * that row's innerList. A click on a grid cell passes the city name to the listener set through
 * setClickListener. getPositionForSection lets a letter index jump to the first row with that
 * letter.
 */
package com.dalreria.broker.app.home.adapter

import android.view.View

import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.CitySelectedBean
import com.dalreria.broker.app.home.mvvm.eneitys.CitySelectedHelperBean
import com.dalreria.broker.app.widget.NoScrollGridView
import com.dalreria.broker.app.widget.adapter.MyGridCommonAdapter
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * @Description：选择城市数据gridview
 */
class CitySelectedAdapter(data: List<CitySelectedHelperBean>) :
    CommonRecyclerAdapter<CitySelectedHelperBean>(R.layout.home_item_cityselected, data) {
    /**
     * Scans rows in order and returns the first index whose letter equals chart, or 0 when none
     * matches; e.g. letters [A, B, C] give 1 for "B" and 0 for "Z".
     */
    fun getPositionForSection(chart: String): Int {
        for (i in data.indices) {
            if (chart == data[i].letter) {
                return i
            }
        }
        return 0
    }

    override fun convert(holder: ViewRecyclerHolder?, bean: CitySelectedHelperBean?) {
        holder?.setText(R.id.tv_chart, bean?.letter)
        // The spacer shows only under the last row, where adapterPosition equals data.size - 1.
        holder?.getView<View>(R.id.view_space)
            ?.setVisibility(if (holder?.adapterPosition == data.size - 1) View.VISIBLE else View.GONE)
        // The grid view is force-unwrapped, so the row layout must contain mGridView.
        val gridView = holder?.getView(R.id.mGridView) as NoScrollGridView?
        gridView!!.setAdapter(object : MyGridCommonAdapter<CitySelectedBean.listBean?>(
            f(),
            bean?.innerList,
            R.layout.home_item_cityselected_each
        ) {
            override fun convert(viewHolder: ViewHolder, item: CitySelectedBean.listBean?) {
                viewHolder.setText(R.id.tv_address_every, item!!.cityName)
                // The listener is read at click time, so setting it after rows are bound still
                // takes effect; until it is set, clicks do nothing.
                viewHolder.convertView.setOnClickListener { clickListener?.invoke(item.cityName) }
            }
        })
    }

    private var clickListener: ((String) -> Unit)? = null

    fun setClickListener(clickListener: (String) -> Unit) {
        this.clickListener = clickListener
    }
}
