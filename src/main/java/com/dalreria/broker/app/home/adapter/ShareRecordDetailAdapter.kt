/*
 * Binds one visit per row on a timeline showing the visit number, the time spent and the date and
 * time. The row at adapter position 0 gets a hidden top connector, a distinct middle icon and
 * comm_color text. Every other row shows the connector, the normal icon and text_32 text.
 */
package com.dalreria.broker.app.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordDetailBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class ShareRecordDetailAdapter(data:List<ShareRecordDetailBean>):
    CommonRecyclerAdapter<ShareRecordDetailBean>(R.layout.home_item_sharerecord_detail,data) {
    /**
     * If the holder or bean is null, nothing is bound. Both position branches set the visibility,
     * icon and colours, so recycled rows drop the first row's highlight.
     */
    override fun convert(holder: ViewRecyclerHolder?, bean: ShareRecordDetailBean?) {
        holder?.let {
            val topView = it.getView<View>(R.id.view_top)
            val middleView = it.getView(R.id.view_middle) as ImageView
            val itemNum = it.getView(R.id.tv_scannum) as TextView
            val itemStayTime = it.getView(R.id.tv_staytime)as TextView
            val itemTime = it.getView(R.id.tv_time) as TextView
            bean?.let {
                itemNum.text="第${bean.num}次"
                itemStayTime.text=bean.stopSeconds
                // The date and the time are shown on two lines within one TextView.
                itemTime.text=bean.participantDate+"\n"+bean.participantTime
                holder.adapterPosition.let {
                    if(it==0){
                        topView.visibility=View.INVISIBLE
                        middleView.setImageResource(R.mipmap.home_image_middle_top)
                        itemNum.setTextColor(ContextCompat.getColor(f(),R.color.comm_color))
                        itemStayTime.setTextColor(ContextCompat.getColor(f(),R.color.comm_color))
                    }else{
                        topView.visibility=View.VISIBLE
                        middleView.setImageResource(R.mipmap.image_middle_noraml)
                        itemNum.setTextColor(ContextCompat.getColor(f(),R.color.text_32))
                        itemStayTime.setTextColor(ContextCompat.getColor(f(),R.color.text_32))
                    }
                }
            }
        }
    }

}
