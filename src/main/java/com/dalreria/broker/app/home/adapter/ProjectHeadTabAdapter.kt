/*
 * Binds each ActivityAreaBean into a home_item_projecthead banner cell. The cell shows the
 * activity name, the total reward and the button text. setWhich styles the background, arrow and
 * text colour from processActivityType. A tap opens HotEventsFragment with that type, the current
 * city and isHome = true. setCityName swaps the city at any time, and because the tap handler
 * reads the field only when clicked, cells already bound pick up the new city.
 */
package com.dalreria.broker.app.home.adapter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.ActivityAreaBean
import com.dalreria.broker.app.home.ui.HotEventsFragment
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.RxFragmentUtil

/**
 * 描    述: 项目列表头部的banner适配器
 */
class ProjectHeadTabAdapter(data: List<ActivityAreaBean>) :
    CommonRecyclerAdapter<ActivityAreaBean>(R.layout.home_item_projecthead, data) {

    /**
     * Starts at the default city; only setCityName changes it, and it is read when a cell is
     * tapped, not when the cell is bound.
     */
    private var currentCityName = "上海市" //当前城市名称

    /**
     * Chooses the look purely by the activity type string; any value other than "2", "3" or "4"
     * (including "1" or an unknown code) keeps the share-friend defaults below.
     */
    private fun setWhich(
        spPosition: String,
        llContent: LinearLayout?,
        tvBottom: TextView?,
        imageBottom: ImageView?
    ) {
        var llContent1 = R.mipmap.home_sharefriend_small //分享好友红包底色
        var imageBottom1 = R.mipmap.home_sharefriend_arrow //分享好友右箭头
        var tvBottom1 = "#c268ec" //分享好友字体颜色
        // Example: type "3" gives the phonename background, the phonename arrow and text colour
        // #486eeb.
        when (spPosition) {
            "2" -> {
                llContent1 = R.mipmap.home_invitefriend_small
                imageBottom1 = R.mipmap.home_invitefriend_arrow
                tvBottom1 = "#ff6834"
            }
            "3" -> {
                llContent1 = R.mipmap.home_phonename_small
                imageBottom1 = R.mipmap.home_phonename_arrow
                tvBottom1 = "#486eeb"
            }
            "4" -> {
                llContent1 = R.mipmap.home_recommendcustomer_small
                imageBottom1 = R.mipmap.home_recommendcustomer_arrow
                tvBottom1 = "#ff5433"
            }
        }
        //设置背景
        llContent?.setBackgroundResource(llContent1)
        // Only colour strings chosen in this method reach parseColor.
        tvBottom?.setTextColor(Color.parseColor(tvBottom1))
        //设置右箭头
        imageBottom?.setImageResource(imageBottom1)
    }

    override fun convert(helper: ViewRecyclerHolder?, item: ActivityAreaBean?) {
        // A null item returns before any view is touched, so the cell keeps whatever it showed
        // before.
        if (item == null) return
        helper?.setText(R.id.tv_type, item.processActivityTypeName) //活动名称
        // Example: rewardAmount 500 displays as "总奖金500元".
        helper?.setText(R.id.tv_money, "总奖金" + item.rewardAmount + "元") //总奖金
        helper?.setText(R.id.tv_bottom, item.activityBtn) //底下按钮
        //按活动类型设置样式
        setWhich(
            item.processActivityType,
            helper?.getView<View>(R.id.ll_content) as LinearLayout?,
            helper?.getView<View>(R.id.tv_bottom) as TextView?,
            helper?.getView<View>(R.id.image_bottom) as ImageView?
        )
        // The listener is reassigned on every bind and captures this item, so a recycled cell
        // always opens the activity it currently shows.
        helper?.convertView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("processActivityType", item.processActivityType)
            bundle.putString("cityName", currentCityName)
            bundle.putBoolean("isHome", true)
            RxFragmentUtil.startFragment(f(), HotEventsFragment::class.java, bundle)
        }
    }

    /**
     * Takes effect for later taps on every cell, with no rebind needed.
     */
    fun setCityName(cityName: String) {
        currentCityName = cityName
    }
}
