/*
 * Enables mView only when every given EditText has text and checkBox is checked.
 * addTextChangedListener gives each field its own watcher over the whole set, so editing any field
 * re-checks all of them. Toggling the checkbox alone triggers no check.
 */
package com.dalreria.broker.app.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import org.wcy.android.utils.RxDataTool

/**
 * 监听都输入的长度不为null，复选框都选择了则可以点击登录,注册
 */
//view 注册或者登陆的view
//checkBox 选择框
class OnLoginTextWatcher(mView: View, checkBox: CheckBox, vararg editTexts: EditText) : TextWatcher {
    var mView: View = mView
    var editTexts = editTexts
    var checkBox: CheckBox = checkBox
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * The loop stops at the first field RxDataTool counts as empty. With no fields, only the
     * checkbox decides.
     */
    override fun afterTextChanged(s: Editable) {
        var isChange = true
        for (editText in editTexts) {
            if (RxDataTool.isNullString(editText.text.toString())) {
                isChange = false
                break
            }
        }
        if (isChange) {
            isChange = checkBox.isChecked
        }

        mView.isEnabled = isChange
    }

    companion object {
        //view 注册或者登陆的view
        //checkBox 选择框
        fun addTextChangedListener(mView: View, checkBox: CheckBox, vararg editTexts: EditText) {
            for (editText in editTexts) {
                // Each field gets a separate watcher instance holding the full field list.
                editText.addTextChangedListener(OnLoginTextWatcher(mView, checkBox, *editTexts))
            }
        }
    }

}
