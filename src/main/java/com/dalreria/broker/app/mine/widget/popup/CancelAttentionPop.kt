/*
 * Shows a bottom popup with a name and asks the user to confirm cancelling. The close icon only
 * dismisses it. The confirm button calls the listener and then dismisses it.
 */
package com.dalreria.broker.app.mine.widget.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.dalreria.broker.app.mine.R

/**
 * 取消关注弹窗
 */
class CancelAttentionPop(
    context: Context,
    val name: String,
    val listener: CancelAttentionListener
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.mine_bottom_cancel_attention
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.attentionTvName).text = name
        findViewById<ImageView>(R.id.attentionIvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.attentionTvSure).setOnClickListener {
            // The listener runs before dismiss, while the popup is still showing, once for each
            // tap on confirm.
            listener.cancelAttention()
            dismiss()
        }
    }

    interface CancelAttentionListener {
        fun cancelAttention()
    }

}
