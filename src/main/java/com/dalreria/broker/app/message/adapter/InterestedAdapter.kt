/*
 * Binds rows of interested people: each item fills avatar, name, user-target badge and store
 * address, a tap on the row opens that user's personal home page through the routed MineService,
 * and a label reflects the follow status.
 */
package com.dalreria.broker.app.message.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.MineService
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.mvvm.eneitys.InterestedListBean
import com.dalreria.broker.app.message.utils.AppUtils
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class InterestedAdapter(data: List<InterestedListBean>) :
    CommonRecyclerAdapter<InterestedListBean>(R.layout.message_item_interested_people, data) {
    override fun convert(holder: ViewRecyclerHolder, item: InterestedListBean) {
        val main = holder.getView<LinearLayout>(R.id.main)
        val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
        val ivUserTarget = holder.getView<ImageView>(R.id.ivUserTarget)
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvStoreName = holder.getView<TextView>(R.id.tvStoreName)
        val tvFocusOn = holder.getView<TextView>(R.id.tvFocusOn)

        // The same placeholder resource is passed for both image arguments.
        ImageLoaderManager.loadImage(
            item.headUrl,
            R.mipmap.header_placeholder,
            R.mipmap.header_placeholder,
            ivAvatar
        )
        tvName.text = item.name
        AppUtils.setUserTarget(item.userTarget, ivUserTarget)
        tvStoreName.text = item.brokerAuthAddress
        // The listener captures this item, so when a recycled holder is rebound it is replaced
        // with a listener for the new item.
        main.setOnClickListener {
            RouteNavigation.navigatesService(MineService::class.java)
                .personalHomePage(item.brokerUserId, item.userTarget.toString())
        }
        // focusStatus 1 shows "关注"; every other value, including 0, shows "已关注".
        if (item.focusStatus == 1) {
            tvFocusOn.text = "关注"
        } else {
            tvFocusOn.text = "已关注"
        }
    }
}
