/*
 * Shows a centered XPopup dialog with a failure message and three controls. The cancel image only
 * dismisses. Share and again each dismiss first and then call the matching listener method, so the
 * listener decides what happens next.
 */
package com.dalreria.broker.app.home.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.dalreria.broker.app.home.R

class SignUpFailPop(context: Context, val msg: String, val listener: SignUpFailListener) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.home_dialog_receive_fail_layout
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvFailText).text = msg

        findViewById<TextView>(R.id.btnShare).setOnClickListener {
            // Dismiss is requested before the callback, so the listener acts after the popup has
            // started closing.
            dismiss()
            listener.onShare()
        }

        findViewById<TextView>(R.id.btnAgain).setOnClickListener {
            dismiss()
            listener.onAgain()
        }
    }

    interface SignUpFailListener {
        //重试
        fun onAgain()

        //去分享
        fun onShare()
    }
}
