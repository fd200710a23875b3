/*
 * Wires a search EditText to two callbacks: pressing the keyboard action hides the soft keyboard
 * and runs the search callback with the trimmed text, while emptying the field runs the second
 * callback.
 */
package com.dalreria.broker.app.base.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import org.wcy.android.utils.RxDataTool

/**
 * editeText监听
 */

class EtUtils {

    companion object {

        fun setSearchEt(edit_search: EditText, call: (str: String) -> Unit, callTwo: () -> Unit, activity: FragmentActivity) {
            // Returning true consumes every editor action, and whitespace-only input such as "  "
            // trims to empty, so no search runs.
            edit_search.setOnEditorActionListener { v, _, _ ->
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(edit_search.windowToken, 0)
                val customerSearch = edit_search.text.toString().trim()
                if (!RxDataTool.isNullString(customerSearch)) {
                    call(customerSearch)
                }
                true
            }
            edit_search.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val str = s.toString().length
                    // Length is checked untrimmed, so callTwo fires only when the field is
                    // completely empty, not when it still holds spaces.
                    if (str == 0) {
                        // 搜索框字符串为空
                        callTwo()

                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

        }
    }
}
