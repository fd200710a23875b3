/*
 * Binds broker business-card building entries into rows with a cover image, text fields, a VR
 * badge, up to three tag labels, and move-to-top and delete buttons. Button taps pass the entry's
 * card-building id to the subclass's toTop and toMove. The share flag is set from the constructor.
 * In share mode it hides the editing controls, strips the item margin and background, and removes
 * the row background on the last row.
 */
package com.dalreria.broker.app.mine.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.BusinessCardBuildingBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

abstract class BusinessCardBuidingAdapter(data: MutableList<BusinessCardBuildingBean.BrokerBusinessCardBuildingBean>, isShare: Boolean = false)
    : CommonRecyclerAdapter<BusinessCardBuildingBean.BrokerBusinessCardBuildingBean>(R.layout.mine_item_business_card_buiding, data) {

    var isShare: Boolean = false

    init {
        this.isShare = isShare
    }

    override fun convert(holder: ViewRecyclerHolder, item: BusinessCardBuildingBean.BrokerBusinessCardBuildingBean) {
        ImageLoaderManager.loadImage(item.colPicUrl,
                R.mipmap.img_placeholder, R.mipmap.img_placeholder, holder.getView(R.id.ivCover) as ImageView)

        holder.setText(R.id.tvBuildingName, item.buildingProjectName)
                .setText(R.id.tvAds, item.buildingAddress)
                .setText(R.id.tvFloorArea, item.floorArea)
                .setText(R.id.tvPrice, item.price)

        // Both branches set visibility because row views are recycled, and a badge shown for one
        // entry would otherwise stay on the next.
        if (item.sky720Flag == 1) (holder.getView(R.id.ivVR) as ImageView).setVisibility(View.VISIBLE)
        else (holder.getView(R.id.ivVR) as ImageView).setVisibility(View.GONE)
        // Move-to-top shows on every row except the first and never in share mode; INVISIBLE keeps
        // its space in the layout.
        if (holder.adapterPosition != 0 && !isShare) (holder.getView(R.id.tvToTop) as TextView).setVisibility(View.VISIBLE)
        else (holder.getView(R.id.tvToTop) as TextView).setVisibility(View.INVISIBLE)

        //分享模式下去掉边距和背景
        if (isShare) {
            var rlayoutItem = holder.getView(R.id.rlayoutItem) as RelativeLayout
            var layoutParams: RelativeLayout.LayoutParams = rlayoutItem.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            rlayoutItem.setBackgroundResource(0)

            (holder.getView(R.id.ivDel) as ImageView).setVisibility(View.INVISIBLE)
            val rlayoutBg = holder.getView(R.id.rlayoutBg) as RelativeLayout
            // The first time this view is bound in share mode, its original background is stored
            // in a view tag so a recycled view can get it back.
            if (rlayoutBg.getTag(R.id.rlayoutBg) == null) rlayoutBg.setTag(R.id.rlayoutBg, rlayoutBg.background)
            // Example: with five entries, position 4 loses its background while positions 0 to 3
            // get the stored one.
            if (holder.adapterPosition == data.size - 1) {
                rlayoutBg.setBackgroundResource(0)
            } else {
                rlayoutBg.background = rlayoutBg.getTag(R.id.rlayoutBg) as Drawable?
            }
        }
        // The truncation is written back into the item, so later binds of the same entry see at
        // most three tags; a null list is passed on untouched.
        if (null != item.tags && item.tags.size > 3)
            item.tags = item.tags.subList(0, 3)
        (holder.getView(R.id.labelsView) as LabelsView).setLabels(item.tags
        ) { label, position, data -> data.tag_name }

        (holder.getView(R.id.tvToTop) as TextView).setOnClickListener {
            toTop(item.brokerBusinessCardBuildingId)
        }
        (holder.getView(R.id.ivDel) as ImageView).setOnClickListener {
            toMove(item.brokerBusinessCardBuildingId)
        }
    }

    abstract fun toMove(buildingProjectId: String)

    abstract fun toTop(buildingProjectId: String)
}
