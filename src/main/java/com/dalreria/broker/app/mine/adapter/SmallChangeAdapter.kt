/*
 * Binds one day of wallet change history: the day's date, plus a nested list of that day's records
 * built with SmallChangeItemAdapter.
 */
package com.dalreria.broker.app.mine.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.SmallChangeDayBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * 类    名 ： SmallChangeAdapter
 * 功    能 ：零钱明细，按天分组：每天一行（日期），其下是当天的记录（SmallChangeItemAdapter）
 */
class SmallChangeAdapter(list: MutableList<SmallChangeDayBean>) :
    CommonRecyclerAdapter<SmallChangeDayBean>(R.layout.mine_item_small_change, list) {

    override fun convert(holder: ViewRecyclerHolder, item: SmallChangeDayBean) {
        holder.setText(R.id.itemChangeTvDate, item.date)
        val records = holder.getView<RecyclerView>(R.id.itemChangeRecords)
        // The layout manager is set only once, because a recycled holder keeps the one it already
        // has.
        if (records.layoutManager == null) {
            records.layoutManager = LinearLayoutManager(records.context)
        }
        // A new adapter is made on each bind; null records show as an empty list.
        records.adapter = SmallChangeItemAdapter(item.records ?: mutableListOf())
    }

}
