/*
 * Feeds a vertical marquee of recent earnings. Each entry shows the user's cropped avatar with a
 * placeholder, their nickname, and a line "已赚<amount>元" in which only the amount is coloured red.
 */
package com.dalreria.broker.app.home.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.utils.ImageLoaderCrop
import com.dalreria.broker.app.home.R
import com.xj.marqueeview.base.CommonAdapter
import com.xj.marqueeview.base.ViewHolder

class VerticalAutoPullAdapter(
    context: Context,
    layout: Int,
    datas: ArrayList<ActDetailBean.GoodNewBean>
) : CommonAdapter<ActDetailBean.GoodNewBean>(
    context, layout, datas
) {
    override fun convert(holder: ViewHolder, item: ActDetailBean.GoodNewBean, i: Int) {
        val headUrl: String = item.headUrl
        loadImage(headUrl, holder.getView(R.id.image_head) as ImageView)
        holder.setText(R.id.tv_name, item.nickname)
        val moneyLeft = holder.getView(R.id.money_left) as TextView
        val builder = SpannableStringBuilder()
        builder.append("已赚" + item.rewardAmount + "元")
        // The span runs from index 2 to length minus 1, which skips the two leading characters and
        // the trailing "元". For example, an amount of 12.5 gives "已赚12.5元" with length 7, and the
        // span 2..6 covers "12.5".
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(moneyLeft.context, R.color.red)),
            2,
            builder.length - 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        moneyLeft.text = builder
    }

    fun loadImage(url: String, imageView: ImageView) {
        // Avatars are loaded through ImageLoaderCrop with header_placeholder as the fallback
        // image.
        ImageLoaderCrop.loadCropImage(url, imageView, R.mipmap.header_placeholder)
    }

}
