/*
 * Binds point-of-interest search results into rows showing name and address, and hands the first
 * row's item to a subclass through initSearchText.
 */
package com.dalreria.broker.app.mine.adapter

import com.baidu.mapapi.search.core.PoiInfo
import com.dalreria.broker.app.mine.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

abstract class AddLocAdapter(data: MutableList<PoiInfo>) : CommonRecyclerAdapter<PoiInfo>(R.layout.mine_item_add_loc, data) {
    override fun convert(holder: ViewRecyclerHolder, item: PoiInfo) {
        holder.setText(R.id.tvName, item.name)
                .setText(R.id.tvAddr, item.address)

        // This runs on every bind of position 0, so a rebind of the top row calls initSearchText
        // again.
        if (holder.adapterPosition == 0) {
            initSearchText(item)
        }
    }

    abstract fun initSearchText(item: PoiInfo)
}
