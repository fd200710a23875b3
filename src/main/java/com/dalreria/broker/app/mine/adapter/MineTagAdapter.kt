/*
 * Builds tag views for a FlowLayout directly in code, without inflating a layout, creating one
 * TextView for each string. Every tag gets the same margins, padding, dark text colour, 11 sp size
 * and a solid background drawable, so tags look uniform and wrap by their content width.
 */
package com.dalreria.broker.app.mine.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.dalreria.broker.app.mine.R
import com.prinolor.android.lib.flowlayout.FlowLayout
import com.prinolor.android.lib.flowlayout.TagAdapter
import org.wcy.android.utils.ForPxTp

class MineTagAdapter(val context: Context, val resources: Resources, list: List<String>) :
        TagAdapter<String>(list) {

    /**
     * Called once per position; the parent and position are unused and only the string decides the
     * content.
     */
    override fun getView(parent: FlowLayout, position: Int, s: String): View {
        var tv = TextView(context)
        var lp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only the right (8 dp) and bottom (4 dp) margins are set, so the gap falls between
        // neighbouring tags and between wrapped lines, while the first tag sits flush with the
        // left and top edges.
        lp.setMargins(
            0,
            0,
            ForPxTp.dip2px(context,8f),
            ForPxTp.dip2px(context, 4f)
        )
        tv.layoutParams = lp //设置TextView的布局参数，标签名称之间的间隔，内部自适应
        tv.text = s
        tv.setTextColor(Color.parseColor("#323232"))
        // The float setter takes scaled pixels, so the text follows the user's font size setting.
        tv.textSize = 11f
        // 6 dp horizontal and 3 dp vertical padding keep the text off the edges of the background
        // drawable.
        tv.setPadding(
            ForPxTp.dip2px(context,6f),
            ForPxTp.dip2px(context,3f),
            ForPxTp.dip2px(context,6f),
            ForPxTp.dip2px(context,3f))

        tv.background = ResourcesCompat.getDrawable(resources, R.drawable.mine_solid2_ececec, null)
        return tv
    }


}
