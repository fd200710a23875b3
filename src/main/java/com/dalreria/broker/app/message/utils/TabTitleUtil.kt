/*
 * Fills a tab's CommonPagerTitleView with a freshly inflated title layout showing the tab's name
 * and any unread badge.
 */
package com.dalreria.broker.app.message.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.mvvm.eneitys.InteractionTabBean
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * The title of one tab of the interaction page: its title and, when it has unread items, their count.
 */
object TabTitleUtil {

    /**
     * index must lie within pageTitle; a null activity falls back to the view's own context.
     */
    @JvmStatic
    fun initCuView(activity: Activity?, view: CommonPagerTitleView, pageTitle: List<InteractionTabBean>, index: Int) {
        val context = activity ?: view.context
        val content = LayoutInflater.from(context).inflate(R.layout.message_view_tab_title, view, false)
        val bean = pageTitle[index]
        content.findViewById<TextView>(R.id.tvTabTitle).text = bean.title
        val tvUnread = content.findViewById<TextView>(R.id.tvTabUnread)
        if (bean.unReadNum > 0) {
            tvUnread.visibility = View.VISIBLE
            // Counts above 99 are capped: 150 shows "99+", 7 shows "7".
            tvUnread.text = if (bean.unReadNum > 99) "99+" else bean.unReadNum.toString()
        } else {
            tvUnread.visibility = View.GONE
        }
        // Old content is cleared first, so binding the same view again replaces the title instead
        // of stacking it.
        view.removeAllViews()
        view.addView(content)
    }
}
