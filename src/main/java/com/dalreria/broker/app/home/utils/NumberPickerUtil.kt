/*
 * Builds the numbers 1 through maxNumber in one shared list and shows them in a picker popup whose
 * choice is written into the given TextView.
 */
package com.dalreria.broker.app.home.utils

import android.content.Context
import android.util.Log
import android.widget.TextView
import com.dalreria.broker.app.widget.window.popup.PickerviewPopup

class NumberPickerUtil{
    companion object{
        fun showNumberPickerView(context: Context, title: String, textView: TextView, maxNumber: Int, currentNumber: Int){
            if(currentNumber>maxNumber){
                Log.e("NumberPickerUtil","currentNumber>maxNumber不符合规范")
                return
            }
            numberList.clear()
            // The companion-level list is cleared and refilled on each call, so maxNumber 3 gives
            // [1, 2, 3], and currentNumber 2 preselects picker index 1.
            for (i in 0 until maxNumber){
                numberList.add(i+1)
            }
            // 显示数字选择弹窗，选中后写入 textView
            PickerviewPopup.show(context,title,currentNumber-1,numberList) { _, _, item ->
                textView.text = item.toString()
            }
        }

        val numberList = mutableListOf<Int>()
    }


}
