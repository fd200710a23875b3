/*
 * Shows a centered dialog with two action rows whose labels can be replaced through chainable
 * setters before onCreate binds them. A tap on either row dismisses the dialog and then passes 1
 * or 2, with an empty text, to the optional listener. There is no cancel row, so closing by back
 * press or an outside touch, as set up in showP, gives no callback.
 */
package com.dalreria.broker.app.message.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.dalreria.broker.app.message.R

@SuppressLint("ViewConstructor")
class ConversationActionPop(private val mContext: Context,
                             var onSelectListener: OnSelectListener? = null) : CenterPopupView(mContext) {
    var firstString:String?=null
    var SecondString:String?=null

    override fun getImplLayoutId(): Int {
        return R.layout.message_view_conversation_popup
    }

    override fun onCreate() {
        super.onCreate()

        val tvToFirst=findViewById<TextView>(R.id.tvToFirst)
        val tvSecond=findViewById<TextView>(R.id.tvSecond)

        // Labels left null keep the layout's default text.
        firstString?.let {
            tvToFirst.text=it
        }
        SecondString?.let {
            tvSecond.text=it
        }
        tvToFirst.setOnClickListener{
            dismiss()
            onSelectListener?.onSelect(1, "")
        }
        tvSecond.setOnClickListener{
            dismiss()
            onSelectListener?.onSelect(2, "")
        }

    }
    fun setFirstStr(str:String): ConversationActionPop {
        firstString=str
        return this
    }
    fun setSecondStr(str:String):ConversationActionPop {
        SecondString=str
        return this
    }
    fun showP(){

        XPopup.Builder(context)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(true)
            .asCustom(this)
            .show()
    }

}
