/*
 * Binds search results to rows of home_item_search_customer, each showing an avatar loaded from
 * headUrl with a placeholder, a badge over it chosen by userTarget, and the name. Taps on the
 * avatar, name and private-send views are handled through the base adapter's child-click
 * mechanism.
 */
package com.dalreria.broker.app.home.adapter

import android.view.View
import android.widget.ImageView
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.SearchUserItemBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class SearchUserAdapter(
    data: List<SearchUserItemBean>
) : CommonRecyclerAdapter<SearchUserItemBean>(R.layout.home_item_search_customer, data) {

    init {
        addChildClickViewIds(R.id.ivHead, R.id.tvName, R.id.ivPrivateSend)
    }

    override fun convert(holder: ViewRecyclerHolder, item: SearchUserItemBean) {
        // The same placeholder resource is passed twice, once for while loading and once for when
        // loading fails.
        ImageLoaderManager.loadImage(
            item.headUrl,
            R.mipmap.header_placeholder,
            R.mipmap.header_placeholder,
            holder.getView<View>(R.id.ivHead) as ImageView
        )
        // Values 2 and 3 share the big_v badge, while 1 and 4 each have their own image. Any other
        // value hides the badge, so a recycled row never keeps a previous user's tag.
        when (item.userTarget) {
            1 -> holder.setImageResource(R.id.ivHeadTag, R.mipmap.m_d_j_j_r)
                .setVisible(R.id.ivHeadTag, true)
            2 -> holder.setImageResource(R.id.ivHeadTag, R.mipmap.big_v)
                .setVisible(R.id.ivHeadTag, true)
            3 -> holder.setImageResource(R.id.ivHeadTag, R.mipmap.big_v)
                .setVisible(R.id.ivHeadTag, true)
            4 -> holder.setImageResource(R.id.ivHeadTag, R.mipmap.q_m_j_j_r)
                .setVisible(R.id.ivHeadTag, true)
            else -> holder.setVisible(R.id.ivHeadTag, false)
        }
        holder.setText(R.id.tvName, item.name)
    }

}
