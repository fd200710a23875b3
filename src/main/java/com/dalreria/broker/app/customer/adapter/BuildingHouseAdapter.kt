/*
 * Binds each BuildingHouseBean to a row of the building list. The base adapter inflates the row
 * layout and calls convert once for each item, which loads the cover image and fills the name,
 * address and price views.
 */
package com.dalreria.broker.app.customer.adapter

import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.mvvm.eneitys.BuildingHouseBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class BuildingHouseAdapter(data: List<BuildingHouseBean>) :
    CommonRecyclerAdapter<BuildingHouseBean>(R.layout.customer_item_building_list, data) {

    override fun convert(helper: ViewRecyclerHolder, item: BuildingHouseBean) {
        // The same error drawable is passed for both image arguments, so the first two arguments
        // both use it.
        ImageLoaderManager.loadImage(
            item.colPicUrl,
            R.mipmap.imagetitle_error,
            R.mipmap.imagetitle_error,
            helper.getView(R.id.image_head)
        )
        helper.setText(R.id.tvProjectName, item.buildingProjectName)
            .setText(R.id.tv_address, item.buildingAddress)
            .setText(R.id.tvPrice, item.price.toString())
    }
}
