/*
 * Shows a centered XPopup dialog for a successful recommendation, with a close image and a "go"
 * text as its only controls. Tapping close just dismisses it. Tapping "go" opens HotEventsFragment
 * and then dismisses. The bean passed to the constructor is the popup's only state, and it is read
 * only when that fragment is started.
 */
package com.dalreria.broker.app.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.ActivityShowWindowBean
import com.dalreria.broker.app.home.ui.HotEventsFragment
import com.prinolor.android.lib.behavior.aop.BehaviorClick

import org.wcy.android.utils.RxFragmentUtil

/**
 * 推荐成功活动弹窗
 */
@SuppressLint("ViewConstructor")
class RecommendSuccessCenterPopup(context: Context, private val thisBean: ActivityShowWindowBean)
    : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.home_pop_get_success
    }

    override fun onCreate() {
        super.onCreate()
        val closeImage = findViewById<ImageView>(R.id.image_close)
        val goText = findViewById<TextView>(R.id.tv_go)
        closeImage.setOnClickListener {
            dismiss()
        }
        goText.setOnClickListener {
            toHotEventsFragment()
            dismiss()
        }
    }

    /**
     * The behavior code is attached to this method, which runs only from the "go" tap in onCreate.
     */
    @BehaviorClick(code = "jjy-0007")
    fun toHotEventsFragment() {
        val bundle = Bundle()
        // The city name and activity type are copied from the bean into the bundle as they are,
        // null included, under these two key strings.
        bundle.putString("cityName", thisBean.cityName)
        bundle.putString("processActivityType", thisBean.activityType)
        RxFragmentUtil.startFragment(context, HotEventsFragment::class.java, bundle)
    }
}
