/*
 * Shows each CitySearchBean's cityName as a row and passes the tapped row's cityName to the
 * callback given to setClickListener.
 */
package com.dalreria.broker.app.home.adapter

import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.CitySearchBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class CitySearchAdapter : CommonRecyclerAdapter<CitySearchBean> {

    constructor(data: MutableList<CitySearchBean>) : super(R.layout.home_item_layout_focus, data)

    /**
     * bean must be non-null, since the !! fails otherwise.
     */
    override fun convert(holder: ViewRecyclerHolder?, bean: CitySearchBean?) {
        holder?.setText(R.id.tv_message,bean!!.cityName)
        holder?.itemView?.setOnClickListener {
            clickListener?.invoke(bean?.cityName!!)
        }
    }

    /**
     * Null until setClickListener is called, so taps made before then are ignored.
     */
    private var clickListener:((String)->Unit)?=null

    fun setClickListener(clickListener: (String) -> Unit) {
        this.clickListener = clickListener
    }
}
