/*
 * Binds saved video drafts into rows of round-cornered thumbnails. Each row switches between an
 * edit state and a delete state. A long press shows the delete state, and a tap on the delete
 * layer returns to edit. A tap in edit state opens the video issue screen with the draft, and the
 * delete icon removes the draft and broadcasts an update.
 */
package com.dalreria.broker.app.mine.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.draftvideodb.DraftBean
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.VideoService
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.util.ImageLoaderUtil
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class DraftBoxAdapter(list : List<DraftBean>) : CommonRecyclerAdapter<DraftBean>(R.layout.mine_item_draft_box, list) {
    override fun convert(holder: ViewRecyclerHolder, item: DraftBean) {
        var workIv = holder.getView(R.id.workIv) as ImageView
        var draftLlEdit = holder.getView(R.id.draftLlEdit) as LinearLayout
        var draftLLDelete = holder.getView(R.id.draftLLDelete) as LinearLayout
        var draftIvDelete = holder.getView(R.id.draftIvDelete) as ImageView

        ImageLoaderUtil.loadRoundCornerImage(item.imagePath, 7f, workIv)

        // Reset to the edit state on each bind because a recycled row may still show the delete
        // layer from another draft.
        draftLlEdit.visibility = View.VISIBLE
        draftLLDelete.visibility = View.GONE

        draftLlEdit.setOnLongClickListener(View.OnLongClickListener {
            draftLlEdit.visibility = View.GONE
            draftLLDelete.visibility = View.VISIBLE
            return@OnLongClickListener true
        })

        draftLLDelete.setOnClickListener {
            draftLlEdit.visibility = View.VISIBLE
            draftLLDelete.visibility = View.GONE
        }

        draftLlEdit.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("draft_video_bean", item)
            RouteNavigation.navigates("/video/IssueVideoFragment", bundle)
        }

        draftIvDelete.setOnClickListener {
            // If the service lookup yields null the delete is skipped, yet the update event below
            // is still posted.
            RouteNavigation.navigatesService(VideoService::class.java)?.deleteDraftByID(item.id)
            LiveEventBus.get<Any>("draft_box_update").post("")
        }

    }


}
