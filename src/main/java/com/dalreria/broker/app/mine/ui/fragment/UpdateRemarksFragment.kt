/*
 * Lets the user edit a remark for a broker user. initView fills the field from the
 * "teamMemberRemark" argument, keeps a length counter and toggles the save button, and the save
 * click passes the "brokerUserId" argument and the trimmed text to viewModel.updateRemark. The
 * view model reports back by state number: on state 1 the new text is posted on the "userName"
 * LiveEventBus channel and the fragment closes, and only state 2 errors are toasted.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.model.UpdateRemarkModel
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.wcy.android.utils.OnTextWatcher

/**
 * 修改备注名
 */
class UpdateRemarksFragment : BaseFragment<UpdateRemarkModel>() {
    var brokerUserId = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_update_remarks
    }

    /**
     * Errors with any state other than 2 are dropped without any message to the user.
     */
    override fun showError(state: Int, msg: String) {
        if (state == 2) {
            toast(msg)
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        when (state) {
            1 -> {
                // Posts the trimmed field text, matching what the save request sends.
                LiveEventBus.get("userName", String::class.java)
                    .post(requireView().findViewById<EditText>(R.id.editNickName).text.toString().trim())
                finishFramager()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @BehaviorClick(code = "jjy-0176")
    override fun initView() {
        val s=arguments?.getString("teamMemberRemark","") ?: ""
        // An absent argument falls back to an empty string, so the field starts blank and the
        // counter reads "0/10".
        requireView().findViewById<EditText>(R.id.editNickName).setText(s)
        OnTextWatcher.addTextChangedListener(requireView().findViewById(R.id.btnSave), requireView().findViewById(R.id.editNickName))
        // The 10 is only shown here; nothing in this fragment stops longer input.
        requireView().findViewById<TextView>(R.id.tvNum).text="${s.length}/10"
        requireView().findViewById<EditText>(R.id.editNickName).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                // saving is only enabled once the remark differs from the initial one
                val flag = s != requireView().findViewById<EditText>(R.id.editNickName).text.toString()
                requireView().findViewById<TextView>(R.id.tvNum).text="${requireView().findViewById<EditText>(R.id.editNickName).text.length}/10"
                requireView().findViewById<Button>(R.id.btnSave).isEnabled=flag

            }

            override fun beforeTextChanged( s: CharSequence?, start: Int, count: Int, after: Int ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener {
            // The id is read again from arguments rather than from brokerUserId, and becomes an
            // empty string if it is missing.
            viewModel.updateRemark(arguments?.getString("brokerUserId","") ?: "",requireView().findViewById<EditText>(R.id.editNickName).text.toString().trim())
        }

    }

    override fun setTitle(): String {
        return "编辑备注名"
    }
}
