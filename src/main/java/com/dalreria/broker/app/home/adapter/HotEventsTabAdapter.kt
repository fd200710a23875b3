/*
 * Binds activity-type tabs. The tab whose processActivityType equals selectedIndex gets white bold
 * text and the selected state of HotEventsTabTextView; the others get text_32 regular text.
 * setSelectIndex only updates the field, so rows show the change after they are bound again.
 */
package com.dalreria.broker.app.home.adapter

import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.HotEventsBean
import com.dalreria.broker.app.home.widget.HotEventsTabTextView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * @Description：热门活动tabAdapter
 */
class HotEventsTabAdapter(data: List<HotEventsBean.TabBean>) :
    CommonRecyclerAdapter<HotEventsBean.TabBean>(R.layout.home_item_hotevents_tab, data) {
    /**
     * Compared as a string with each tab's processActivityType; until setSelectIndex is called,
     * the tab whose type is "4" shows as selected.
     */
    var selectedIndex: String = "4" //选中的索引

    override fun convert(holder: ViewRecyclerHolder?, bean: HotEventsBean.TabBean?) {
        holder?.apply {
            val tvTab = getView(R.id.tv_tab) as HotEventsTabTextView
            bean?.apply {
                tvTab.text = processActivityTypeName
                // Both branches set color, typeface and selected state, so a recycled view never
                // keeps the look of the tab it showed before.
                if (selectedIndex == processActivityType) {
                    //选中
                    tvTab.setTextColor(ContextCompat.getColor(f(), R.color.white))
                    tvTab.setTypeface(Typeface.DEFAULT_BOLD)
                    tvTab.onSelected(true)

                } else {
                    tvTab.setTextColor(ContextCompat.getColor(f(), R.color.text_32))
                    tvTab.setTypeface(Typeface.DEFAULT)
                    tvTab.onSelected(false)
                }
            }
        }
    }

    //设置选中项
    fun setSelectIndex(selectedIndex: String) {
        this.selectedIndex = selectedIndex
    }
}
