/*
 * Draws the poster template choices. The preview image for each row comes from the local mImgIds
 * array, picked by adapter position. TemplateBean supplies only whether the row is checked. The
 * check overlay is sized to a 56 by 100 dp box converted to pixels.
 */
package com.dalreria.broker.app.home.adapter

import android.widget.ImageView

import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.TemplateBean
import com.dalreria.broker.app.widget.CheckImageView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.ForPxTp

/**
 * Desc:用于海报模板选择的适配器
 */
class TemplateAdapter(data: ArrayList<TemplateBean>) :
    CommonRecyclerAdapter<TemplateBean>(R.layout.home_item_template, data) {


    /**
     * There are five entries, so the list must hold at most five items. A row at position 5 or
     * later has no image here.
     */
    var mImgIds = intArrayOf(
        R.mipmap.share1,
        R.mipmap.share2,
        R.mipmap.share3,
        R.mipmap.share4,
        R.mipmap.share5
    )

    override fun convert(helper: ViewRecyclerHolder, item: TemplateBean) {
        val iv = helper.getView(R.id.ivTemplate) as ImageView

        iv.setImageResource(mImgIds.get(helper.adapterPosition))

        val checkImageView = helper.getView(R.id.checkTemplate) as CheckImageView
        // isDrawBitmap is turned off and the overlay gets its size in pixels before its checked
        // state is applied.
        checkImageView.isDrawBitmap = false
        checkImageView.setWidthAndHeight(
            ForPxTp.dp2px(f(), 56F).toFloat(),
            ForPxTp.dp2px(f(), 100F).toFloat()
        )
        checkImageView.setIsShowCheek(item.isCheck)
    }
}
