/*
 * Edits the nickname and whether it is shown: the companion starts the screen with both values in
 * a Bundle, initView restores them into the edit field and switch, and Save sends the trimmed text
 * with 1 or 0 to setNickNameData. A state-1 success posts refreshMineData, toasts and closes the
 * screen, while a state-2 error only toasts.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.model.PersonalInfoViewModel
import kotlinx.android.synthetic.main.mine_fragment_nick_name.*
import org.wcy.android.utils.OnTextWatcher

/**
 * 昵称
 */

class NickNameFragment : BaseFragment<PersonalInfoViewModel>() {
    companion object {
        fun startActivityToFragment(fragment: BaseFragment<*>, showNickname: String?, nickname: String?) {
            val bundle = Bundle()
            bundle.putString("showNickname", showNickname)
            bundle.putString("nickname", nickname)
            fragment.startActivityToFragment(
                    NickNameFragment::class.java, bundle
            )
        }
    }

    override fun initView() {
        switchBtn.setSelectedText("显示")
        switchBtn.setUnSelectedText("隐藏")
        // Filters run in order: the first rejects an entire inserted chunk if any character is a
        // surrogate or OTHER_SYMBOL, so pasting "ab" plus an emoji inserts nothing; LengthFilter
        // then caps the text at 5 characters.
        editNickName.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
                for (j in start until end) {
                    val unicodeBlock = Character.getType(source[j])
                    if (unicodeBlock == Character.SURROGATE.toInt() || unicodeBlock == Character.OTHER_SYMBOL.toInt()) {
                        //表情字符,整段输入都不接受
                        toast("不支持输入表情")
                        return ""
                    }
                }
                return source
            }
        }, InputFilter.LengthFilter(5))
        // Only the string "1" turns the switch on; any other value leaves it off.
        arguments?.getString("showNickname")?.let { switchBtn.isChecked = TextUtils.equals("1", it) }
        arguments?.getString("nickname")?.let { editNickName.setText(it) }
        btnSave.setOnClickListener { mViewModel.setNickNameData(editNickName.text.toString().trim(), if (switchBtn.isChecked) 1 else 0) }
        OnTextWatcher.addTextChangedListener(btnSave, editNickName)
        // Toggling the switch enables Save whenever the field is non-empty, even if the text
        // itself is unchanged.
        switchBtn.setOnCheckedChangeListener { _, _ -> if (!TextUtils.isEmpty(editNickName.text.toString())) btnSave.isEnabled = true }
    }

    var type = 1
    override fun setTitle(): String {
        return "昵称"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_nick_name
    }

    override fun showSuccess(state: Int, msg: String) {
        when (state) {
            1 -> {
                // The event is posted before the screen closes.
                LiveEventBus.get<Any>("refreshMineData").post("")
                toastSuccess(msg)
                finishFramager()
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        when (state) {
            2 -> toastError(msg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
