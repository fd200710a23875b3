/*
 * Binds friend or follower rows with an avatar, name, time, a target icon and a follow button
 * whose look depends on a status code. Taps go to an optional FriendAdapterListener. The message
 * icon sends the IM account, the row opens the homepage, and the follow button sends the user id
 * and current status; with no listener set, taps do nothing. isSelfe changes only how status 4 is
 * shown.
 */
package com.dalreria.broker.app.mine.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.FriendBean
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class FriendAdapter(list: List<FriendBean>, val isSelfe: Boolean) : CommonRecyclerAdapter<FriendBean>(R.layout.mine_item_friend, list) {

    /**
     * Nullable; every click handler calls it with a safe call, so it can be set at any time after
     * construction.
     */
    var mListener: FriendAdapterListener? = null

    interface FriendAdapterListener {
        fun toMessage(imId: String, name: String)//腾讯云im的用户id,username;
        fun toHomepage(userId: String, userTarget: String)//userId=中介id；
        fun toAttention(userId: String, status: String)//当前人是否关注该用户 1:当前人已关注该用户 2:当前人未关注该用户 3:互相关注 4:对方已关注当前人
    }

    /**
     * focusStatus 为空时 不显示关注
     */
    private fun setAttention(tvAtt: TextView, focusStatus: String?) {
        // A null or empty status leaves the button untouched; convert hides it in that case, so
        // stale text from a recycled row is not seen.
        if (!TextUtils.isEmpty(focusStatus)) {
            when (focusStatus) {
                "1" //当前人已关注该用户,
                -> {
                    //已关注
                    tvAtt.text = "已关注"
                    tvAtt.setTextColor(Color.parseColor("#999999"))
                    tvAtt.background = ResourcesCompat.getDrawable(f().resources, R.drawable.mine_stroke50_9, null)

                }
                "2" //当前人未关注该用户
                -> {
                    //关注
                    tvAtt.text = "关注"
                    tvAtt.setTextColor(Color.WHITE)
                    tvAtt.background = ResourcesCompat.getDrawable(f().resources, R.drawable.bg_ffd200_ffa200, null)
                }
                "3" //互相关注
                -> {
                    tvAtt.text = "互相关注"
                    tvAtt.setTextColor(Color.parseColor("#999999"))
                    tvAtt.background = ResourcesCompat.getDrawable(f().resources, R.drawable.mine_stroke50_9, null)
                }
                "4" //对方已关注当前人
                -> {
                    // On someone else's list, status 4 recurses once with 2, so it looks like a
                    // plain follow button. On the user's own list it shows a follow-back label
                    // with the same styling as 2.
                    if (!isSelfe) { //不是自己的列表时按未关注显示
                        setAttention(tvAtt, "2")
                    } else {
                        tvAtt.text = "回关"
                        tvAtt.setTextColor(Color.WHITE)
                        tvAtt.background = ResourcesCompat.getDrawable(f().resources, R.drawable.bg_ffd200_ffa200, null)
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun convert(holder: ViewRecyclerHolder, item: FriendBean) {
        val friendIvTarget = holder.getView(R.id.friendIvTarget) as ImageView
        val tvAtt = holder.getView(R.id.friendTvAttention) as TextView
        ImageLoaderManager.setPlaceholderImage(R.mipmap.header_placeholder)
        ImageLoaderManager.loadCircleImage(item.headUrl, holder.getView(R.id.friendHv) as ImageView)
        holder.setText(R.id.friendTvName, item.name)
        holder.setText(R.id.friendTvTime, item.createTime)
        setAttention(tvAtt, item.focusStatus)
        item.getTargetDrawable(f().resources)?.let { friendIvTarget.setImageDrawable(it) }
        // Visibility is assigned on every bind in both directions, since row views are recycled.
        friendIvTarget.visibility = if (TextUtils.isEmpty(item.userTarget)) View.GONE else View.VISIBLE
        tvAtt.visibility = if (TextUtils.isEmpty(item.focusStatus)) View.GONE else View.VISIBLE
        (holder.getView(R.id.friendIvMessage) as ImageView).setOnClickListener { mListener?.toMessage(item.tencentImAccount, item.name) }

        (holder.getView(R.id.friendLl) as LinearLayout).setOnClickListener { mListener?.toHomepage(item.allTypeBrokerUserId, item.userTarget) }
        (holder.getView(R.id.friendRl) as RelativeLayout).setOnClickListener { mListener?.toHomepage(item.allTypeBrokerUserId, item.userTarget) }

        // Passes the status as it was at bind time; nothing here updates the item, so the label
        // changes only after the list is rebound with new data.
        tvAtt.setOnClickListener { mListener?.toAttention(item.allTypeBrokerUserId, item.focusStatus) }
    }
}
