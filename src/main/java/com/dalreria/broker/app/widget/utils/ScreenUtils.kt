/*
 * Converts dp to pixels and reads the screen size, the status bar height and view margins. The
 * size helpers read the default display's metrics through the Activity's window manager, so the
 * Context passed in must be an Activity or the cast throws. getScreenHeight subtracts
 * getStatusBarHeight, which reads an internal dimension by reflection and yields 0 if that lookup
 * fails.
 */
package com.dalreria.broker.app.widget.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import org.wcy.android.utils.ForPxTp

object ScreenUtils {
    /** dp转px  */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        val metrics = DisplayMetrics()
        val wm = (context as Activity).getWindowManager();
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels

    }

    fun getScreenHeight(context: Context): Int {
        val metrics = DisplayMetrics()
        val wm = (context as Activity).getWindowManager();
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels - getStatusBarHeight(context);

    }

    fun getScreenHeightContainStatus(context: Context): Int {
        val metrics = DisplayMetrics()
        val wm = (context as Activity).getWindowManager();
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels

    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {

        var result = 0;

        try {
            //获取status_bar_height资源的ID
            var clazz = Class.forName("com.android.internal.R\$dimen");
            val `object`: Any = clazz.newInstance();
            // The field holds a resource ID, read as a string and parsed, which the next line
            // resolves to pixels for the current density.
            val height = clazz.getField("status_bar_height").get(`object`)!!.toString().toInt();
            result = context.getResources().getDimensionPixelSize(height);
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
        return result;

    }

    fun setMargins(context: Context, v: View?, l: Float, t: Float, r: Float, b: Float) {
        val p: ViewGroup.LayoutParams? = v?.getLayoutParams()
        // Only layout params that support margins are changed; otherwise, or when v is null, the
        // call does nothing. Each value goes through ForPxTp.dip2px, and requestLayout applies the
        // new margins.
        if (p is ViewGroup.MarginLayoutParams) {
            (p as ViewGroup.MarginLayoutParams).setMargins(ForPxTp.dip2px(context, l), ForPxTp.dip2px(context, t), ForPxTp.dip2px(context, r), ForPxTp.dip2px(context, b))
            v?.requestLayout()
        }

    }
}
