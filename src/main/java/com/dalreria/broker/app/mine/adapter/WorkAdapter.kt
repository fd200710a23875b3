/*
 * Binds a list of work items in which each row is either a draft entry or a published video, and
 * routes taps to an optional WorkAdapterListener. Draft rows show a cover and a video count and
 * open the draft list. Video rows show the cover and counters, open the video on tap, and on long
 * press show a delete overlay when canDelete is true. Because rows are recycled, convert resets
 * the overlay and counter visibility at the start of every bind, before either branch runs.
 */
package com.dalreria.broker.app.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.WorkBean
import com.dalreria.broker.app.mine.util.ImageLoaderUtil
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class WorkAdapter(
    val canDelete: Boolean,
    list: List<WorkBean>
) : CommonRecyclerAdapter<WorkBean>(R.layout.mine_item_work, list) {

    var mListener: WorkAdapterListener? = null
    override fun convert(holder: ViewRecyclerHolder, item: WorkBean) {
        val iv_work = holder.getView<ImageView>(R.id.workIv)
        val tv_great = holder.getView<TextView>(R.id.workTvGreat)
        val tv_comment = holder.getView<TextView>(R.id.workTvComment)
        val tv_forward = holder.getView<TextView>(R.id.workTvForward)
        val ll_draft = holder.getView<LinearLayout>(R.id.workLlDraft)

        val rl_delete = holder.getView<RelativeLayout>(R.id.workRlDelete)
        val iv_delete = holder.getView<ImageView>(R.id.workIvDelete)
        // Every bind starts with the delete overlay hidden, so a row reused after a long press
        // does not keep it open.
        rl_delete.visibility = View.GONE

        tv_great.visibility = if (item.isDraft) View.GONE else View.VISIBLE
        tv_comment.visibility = if (item.isDraft) View.GONE else View.VISIBLE
        tv_forward.visibility = if (item.isDraft) View.GONE else View.VISIBLE
        ll_draft.visibility = if (item.isDraft) View.VISIBLE else View.GONE

        if (item.isDraft) {
            // A non-empty draftPath is loaded as a local image; otherwise a bundled default is
            // shown. Both use a corner radius of 7.
            if (!TextUtils.isEmpty(item.draftPath)) {
                ImageLoaderUtil.loadLocationImage(item.draftPath,7f, iv_work)
            } else {
                ImageLoaderUtil.loadRoundCornerImage( R.mipmap.iv_share_poup_default,7f, iv_work);
            }

            holder.setText(R.id.workTvDraftNum, "${item.draftNum}个视频")

            ll_draft.setOnClickListener {
                mListener?.toDraft()
            }
            iv_work.setOnClickListener(null)
            iv_work.setOnLongClickListener(null)
            iv_work.isClickable = false
            iv_work.isLongClickable = false
            // Drafts stop here; video listeners a recycled row may hold are cleared above.
            return
        }

        ImageLoaderUtil.loadRoundCornerImage(item.videoCover,7f, iv_work);

        tv_great.text = item.videoThumbUpQuantity
        tv_comment.text = item.videoCommentAmount
        tv_forward.text = item.videoShareAmount

        // A long press only shows the overlay and returns true to consume the event. With
        // canDelete false, the overlay stays hidden.
        iv_work.setOnLongClickListener {
            rl_delete.visibility = if (canDelete && !item.isDraft) View.VISIBLE else View.GONE
            true
        }

        // layoutPosition is read when the tap happens, so the listener gets the row's current
        // position rather than its position at bind time.
        iv_work.setOnClickListener {
            if (!item.isDraft) {
                mListener?.toVideo(item.brokerCircleVideoId, holder.layoutPosition)
            }
        }

        // Tapping the overlay anywhere outside the delete icon just closes it.
        rl_delete.setOnClickListener {
            rl_delete.visibility = View.GONE
        }

        // Deletion is left to the listener: the adapter does not remove the item or hide the
        // overlay here.
        iv_delete.setOnClickListener {
            mListener?.onDelete(item.brokerCircleVideoId, holder.layoutPosition)
        }

    }

    interface WorkAdapterListener {
        fun toVideo(id: String, position: Int)
        fun onDelete(id: String, position: Int)
        fun toDraft()
    }
}
