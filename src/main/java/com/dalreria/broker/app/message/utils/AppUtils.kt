/*
 * Shows a header badge for user target levels 1 to 4, with levels 2 and 3 sharing one image. Any
 * other value hides the view with GONE, so no earlier badge stays visible.
 */
package com.dalreria.broker.app.message.utils

import android.view.View
import android.widget.ImageView
import com.dalreria.broker.app.message.R

class AppUtils {
    companion object {

        fun setUserTarget(userTarget: Int, view: ImageView){
            val resId = when(userTarget){
                1 -> R.mipmap.message_header_mark3
                2 -> R.mipmap.message_header_mark2
                3 -> R.mipmap.message_header_mark2
                4 -> R.mipmap.message_header_mark1
                else -> 0
            }
            if(0 != resId) {
                view.visibility = View.VISIBLE
                view.setImageResource(resId)
            }else{
                view.visibility = View.GONE
            }
        }
    }
}
