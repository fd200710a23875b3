/*
 * Builds InputFilters for EditText fields, including one that strips line breaks.
 */
package com.dalreria.broker.app.mine.util

import android.text.InputFilter
import android.widget.EditText

class InputFilterUtil {
    companion object {
        //设置自定义过滤
        fun setFilter(editText: EditText, filter: InputFilter) {
            // Replaces the whole filter array, so any filters set earlier, such as a length limit,
            // are dropped.
            editText.filters= arrayOf(filter)
        }

        /**
         * 禁止换行过滤
         */
        fun getWrapFilter(): InputFilter {
            return InputFilter { source, start, end, dest, dstart, dend ->
                val sub = source.subSequence(start, end)
                // Returning null keeps the input as typed; otherwise pasting "ab\ncd" inserts
                // "abcd".
                if (!sub.contains('\n')) return@InputFilter null
                return@InputFilter sub.toString().replace("\n", "")
            }
        }
    }
}
