/*
 * Binds one balance entry per row and splits on isWithdraw. Withdrawals show a minus amount, a
 * status label colored by extractStatusInt and a multi-line time block. Other entries show a plus
 * amount in comm_color with the activity name, and their status view is hidden. Both branches set
 * the amount color, so a recycled row does not keep the previous entry's color.
 */
package com.dalreria.broker.app.mine.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.SmallChangeDetailBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class SmallChangeItemAdapter(list: List<SmallChangeDetailBean>) :
    CommonRecyclerAdapter<SmallChangeDetailBean>(R.layout.mine_2item_small_change, list) {

    override fun convert(holder: ViewRecyclerHolder, item: SmallChangeDetailBean) {
        holder.setText(R.id.itemChangeTvName, item.activityType)
        val tv_status = holder.getView<TextView>(R.id.itemChangeTvStatus)
        val tv_money = holder.getView<TextView>(R.id.itemChangeTvMoney)
        tv_status.visibility = if (item.isWithdraw) View.VISIBLE else View.GONE

        if (item.isWithdraw) {
            tv_money.text = "- ${item.rewardAmount}"

            // Builds the time block line by line: creation date, then completion time, then the
            // remark as a third line only when it is non-empty. An empty remark therefore adds no
            // trailing blank line.
            var str = "${item.createDateShow}\n${item.completeTime}"
            if (!TextUtils.isEmpty(item.extractRemark)) {
                str = "${str}\n${item.extractRemark}"
            }

            holder.setText(R.id.itemChangeTvTime, str)
            tv_status.text = item.extractStatus

            // Codes "1" and "2" get the same grey status and dark amount, and "3" turns both red.
            // Any other code sets no color here, so the views keep the colors they last had.
            when (item.extractStatusInt) {
                "1" -> {
                    tv_status.setTextColor(ContextCompat.getColor(f(), R.color.color_999999))
                    tv_money.setTextColor(ContextCompat.getColor(f(), R.color.color_323232))
                }

                "2" -> {
                    tv_status.setTextColor(ContextCompat.getColor(f(), R.color.color_999999))
                    tv_money.setTextColor(ContextCompat.getColor(f(), R.color.color_323232))
                }

                "3" -> {
                    tv_status.setTextColor(Color.parseColor("#FF4545"))
                    tv_money.setTextColor(Color.parseColor("#FF4545"))
                }
            }

        } else {
            tv_money.setTextColor(ContextCompat.getColor(f(), R.color.comm_color))
            tv_money.text = "+ ${item.rewardAmount}"
            // Non-withdrawal rows show the creation date above the activity name that produced the
            // reward.
            holder.setText(R.id.itemChangeTvTime, "${item.createDateShow}\n${item.processActivityName}")
        }
    }
}
