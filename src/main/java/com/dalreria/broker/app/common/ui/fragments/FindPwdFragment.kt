/*
 * Runs a password-recovery form. Text watchers tie the submit button to the name, code and
 * password fields. The send-code button asks the view model for a code, and submit passes all
 * three fields to update. An Int that comes back through the observer starts a countdown that
 * locks the send button. showError or showSuccess then react to the view model's result, and
 * success cancels the timer and closes the page.
 */
package com.dalreria.broker.app.common.ui.fragments

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.common.R
import com.dalreria.broker.app.common.mvvm.model.FindPwdModel
import com.dalreria.broker.app.widget.EditSHPassWord
import com.prinolor.app.lib.aop.SingleClick
import kotlinx.android.synthetic.main.common_fragment_find_pwd.*
import org.wcy.android.utils.OnTextWatcher

/**
 * 找回密码
 */
class FindPwdFragment : BaseFragment<FindPwdModel>() {

    var timer: CountDownTimer? = null

    override fun initView() {
        etAffirmPassword.setOnTouchListener(EditSHPassWord())
        OnTextWatcher.addTextChangedListener(btn_login, etName, etCode, etAffirmPassword)
        setOnClickListener(R.id.btnSendCode, R.id.btn_login)
    }

    override fun dataObserver() {
        // The Int is read as seconds: 60 gives a 60000 ms timer ticking every 1000 ms, and integer
        // division shows whole seconds on the label. The timer is built only once, so later values
        // restart it with the first length.
        registerObserver(Int::class.java).observe(this) {
            toast("发送成功")
            if (timer == null) {
                timer = object : CountDownTimer((it * 1000).toLong(), 1000L) {
                    override fun onFinish() {
                        // Safe calls skip the update if the view has been destroyed while the
                        // timer still runs.
                        btnSendCode?.isClickable = true
                        btnSendCode?.text = "发送验证码"
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        btnSendCode?.text = "${millisUntilFinished / 1000}秒"
                        btnSendCode?.isClickable = false
                    }

                }
            }
            timer?.start()
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnSendCode -> {
                viewModel.sendCode(etName.text.toString())
            }
            R.id.btn_login -> {
                viewModel.update(etName.text.toString(), etCode.text.toString(), etAffirmPassword.text.toString())
            }
        }
    }

    override fun setTitle(): String {
        return "找回密码"
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
        // States 1, 2 and 4 move focus to the faulty field; any other state only shows the toast.
        when (state) {
            1 -> etName.requestFocus()
            2 -> etCode.requestFocus()
            4 -> etAffirmPassword.requestFocus()
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        timer?.cancel()
        finishFramager()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.common_fragment_find_pwd
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
