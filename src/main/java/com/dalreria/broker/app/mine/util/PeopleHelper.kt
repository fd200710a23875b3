/*
 * Sets an avatar's inner border colour and a badge icon beside it according to a user type string.
 */
package com.dalreria.broker.app.mine.util

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.widget.RoundImageView

class PeopleHelper {

    companion object {

        fun setHeadCertification(userTarget: String?, ivHead: RoundImageView, ivTarget: ImageView) {
            // TextUtils.equals tolerates null, so a null userTarget falls through to the else
            // branch.
            when {
                TextUtils.equals("1", userTarget) -> {
                    // The border colour is the same in all three branches; only the badge differs.
                    ivHead.setmBorderInsideColor(Color.parseColor("#F3E4C7"))
                    ivTarget.setImageResource(R.mipmap.mine_store_true)
                    ivTarget.visibility = View.VISIBLE
                }
                TextUtils.equals("2", userTarget) -> {
                    ivHead.setmBorderInsideColor(Color.parseColor("#F3E4C7"))
                    ivTarget.setImageResource(R.mipmap.mine_v)
                    ivTarget.visibility = View.VISIBLE
                }
                else -> {
                    ivHead.setmBorderInsideColor(Color.parseColor("#F3E4C7"))
                    // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
                    ivTarget.visibility = View.GONE
                }
            }

        }


    }


}
