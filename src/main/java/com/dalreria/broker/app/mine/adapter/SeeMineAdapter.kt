/*
 * Binds each entry in the list of people who viewed the user to a row showing avatar, name, the
 * homepage-or-video text and the last browse time. The adapter does no navigation itself: the
 * avatar and the name open a homepage, the message icon opens a chat, and the center area opens a
 * video only for video entries. Each of these goes through mListener, so a host must set it before
 * taps do anything.
 */
package com.dalreria.broker.app.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.SeePeopleBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class SeeMineAdapter(list: List<SeePeopleBean>) :
    CommonRecyclerAdapter<SeePeopleBean>(R.layout.mine_item_see, list) {

    /**
     * Null by default; while it is null, every click handler set in convert does nothing.
     */
    var mListener: SeeMineAdapterListener? = null

    override fun convert(holder: ViewRecyclerHolder, item: SeePeopleBean) {

        ImageLoaderManager.setPlaceholderImage(R.mipmap.header_placeholder)

        // Hides the divider only on the last row. With 5 items, position 4 equals size - 1 and is
        // GONE, while positions 0 to 3 show it. The VISIBLE branch restores a divider on a row
        // recycled from the end.
        holder.getView<View>(R.id.itemSeeViewLine)
            .setVisibility(if (holder.layoutPosition == data.size - 1) View.GONE else View.VISIBLE)

        val iv_head = holder.getView<ImageView>(R.id.itemSeeIvHead)
        ImageLoaderManager.loadCircleImage(item.headUrl, iv_head)
        holder.setText(R.id.itemSeeTvName, item.name)
        holder.setText(R.id.itemSeeTvContent, item.homepageOrVideo)
        holder.setText(
            R.id.itemSeeTvTime,
            "最近浏览 ${item.browseTime}"
        )

        // The avatar and the name below send the same user id and target, so both open the same
        // homepage.
        iv_head.setOnClickListener {
            mListener?.toHomepage(item.browseBrokerUserId, item.userTarget)
        }

        holder.getView<TextView>(R.id.itemSeeTvName).setOnClickListener {
            mListener?.toHomepage(item.browseBrokerUserId, item.userTarget)
        }

        holder.getView<ImageView>(R.id.itemSeeIvMsg).setOnClickListener {
            mListener?.toMessage(item.tencentImAccount, item.name)
        }
        holder.getView<View>(R.id.itemSeeViewCenter).setOnClickListener {
            // Non-video entries ignore taps on the center area, and the numeric video id is passed
            // on as text.
            if (item.isVideo()) {
                mListener?.toVideo(item.brokerCircleVideoId.toString())
            }
        }
    }

    interface SeeMineAdapterListener {
        fun toHomepage(userId: String, userTarget: String)
        fun toMessage(imId: String, name: String)
        fun toVideo(id: String)
    }
}
