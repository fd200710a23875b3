/*
 * Shows a centered XPopup dialog with a reward amount and a time, both nullable, in two text
 * views. The confirm button dismisses and then calls onShare on the listener. The close image only
 * dismisses, without calling back.
 */
package com.dalreria.broker.app.home.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.dalreria.broker.app.home.R

class SignUpSuccessfullyPop(context: Context, val dealRewardAmount: String?, val dealTime: String?, val mListener: ShareListener) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.home_dialog_cash_reward_layout
    }

    override fun onCreate() {
        super.onCreate()
        val title = findViewById<TextView>(R.id.tv_title)
        val tvTime = findViewById<TextView>(R.id.tvTime)
        val btnConfirm = findViewById<TextView>(R.id.btnConfirm)
        val ivClose = findViewById<ImageView>(R.id.ivClose)

        // A null amount or time is passed to setText as is, and the text view shows it as empty
        // text.
        title.text = dealRewardAmount
        tvTime.text = dealTime

        // As in SignUpFailPop, the dialog is dismissed before the listener runs.
        btnConfirm.setOnClickListener {
            dismiss()
            mListener.onShare()
        }

        ivClose.setOnClickListener {
            dismiss()
        }
    }

    interface ShareListener {
        fun onShare()
    }
}
