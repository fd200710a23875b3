/*
 * Wires a search EditText to two callbacks. Submitting from the keyboard hides the soft input and
 * passes the trimmed, non-empty text to call, while clearing the field triggers callTwo. The
 * editor listener replaces any earlier one, but the TextWatcher is added, so calling setSearchEt
 * twice on one field stacks watchers.
 */
package com.dalreria.broker.app.home.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.fragment.app.FragmentActivity

import org.wcy.android.utils.RxDataTool

class EtUtils {

    companion object {

        fun setSearchEt(
            edit_search: EditText,
            call: (String) -> Unit,
            callTwo: () -> Unit,
            activity: FragmentActivity
        ){

            // Any editor action is handled, whatever its action ID or key event.
            edit_search.setOnEditorActionListener { _, _, _ ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edit_search.windowToken, 0)
                //搜索
                val searchKey = edit_search.text.toString().trim()
                if (!RxDataTool.isNullString(searchKey)) {
                    call(searchKey)
                }
                // Returning true consumes the action even when the text was blank and call was
                // skipped.
                true
            }

            edit_search.addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    // This fires whenever the text ends up empty, whether the user cleared it or
                    // code did, as with setText("").
                    if (s.toString().isEmpty()){
                        callTwo()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
    }
}
