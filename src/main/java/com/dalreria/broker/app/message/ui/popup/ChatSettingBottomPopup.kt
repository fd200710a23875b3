/*
 * Shows a bottom sheet with two option rows and a cancel row. A tap on any row dismisses the sheet
 * and then reports 1, 2 or 3, with an empty text, to the optional listener. Labels passed to the
 * chainable setters replace the layout's text only if they are set before initPopupContent runs,
 * because that is the only place they are read. showP wraps the instance in an XPopup that also
 * closes on back press or an outside touch, and those closings report nothing.
 */
package com.dalreria.broker.app.message.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.dalreria.broker.app.message.R

@SuppressLint("ViewConstructor")
open class ChatSettingBottomPopup(context: Context,
                             var onSelectListener: OnSelectListener? = null) : BottomPopupView(context) {
    var firstString: String? = null
    var SecondString: String? = null
    override fun getImplLayoutId(): Int {
        return R.layout.message_view_chat_setting_popup
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val tvToFirst=findViewById<TextView>(R.id.tvToFirst)
        val tvSecond=findViewById<TextView>(R.id.tvSecond)
        val tvCancel=findViewById<TextView>(R.id.tvCancel)
        // A null label leaves the text from the layout in place.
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
        tvCancel.setOnClickListener{
            dismiss()
            onSelectListener?.onSelect(3, "")
        }

    }
    fun setFirstStr(str:String): ChatSettingBottomPopup {
        firstString=str
        return this
    }
    fun setSecondStr(str:String): ChatSettingBottomPopup {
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
