/*
 * Shows each string in the list as an image URL in ivTemplate. The same default share image
 * resource is passed for both placeholder arguments of ImageLoaderManager.loadImage.
 */
package com.dalreria.broker.app.home.adapter

import android.widget.ImageView

import com.dalreria.broker.app.home.R
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class SmallTemplateAdapter(data: MutableList<String>) :
    CommonRecyclerAdapter<String>(R.layout.home_item_small_template, data) {

    override fun convert(helper: ViewRecyclerHolder, item: String) {
        ImageLoaderManager.loadImage(
            item, R.mipmap.iv_share_big_default, R.mipmap.iv_share_big_default, helper.getView(
                R.id.ivTemplate
            ) as ImageView
        )

    }

}
