/*
 * Binds a phone number to the account. Text watchers link the save button to the phone and code
 * fields. The code link asks the view model to send a code, and save calls bindPhone with both
 * fields. An Int from the observer drives a countdown on the code link. On success, LoginActivity
 * is closed before MainActivity is opened.
 */
package com.dalreria.broker.app.common.ui.fragments

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.common.R
import com.dalreria.broker.app.common.mvvm.model.LoginModel
import com.dalreria.broker.app.common.ui.LoginActivity
import com.dalreria.broker.app.common.ui.MainActivity
import com.prinolor.app.lib.aop.SingleClick
import kotlinx.android.synthetic.main.common_fragment_phone.*
import org.wcy.android.utils.OnTextWatcher
import org.wcy.android.utils.RxActivityTool

/**
 * 绑定手机号
 */
class PhoneFragment : BaseFragment<LoginModel>() {
    var timer: CountDownTimer? = null

    override fun initView() {
        OnTextWatcher.addTextChangedListener(btnSave, etTel, etCode)
        setOnClickListener(R.id.tvVerificationCode, R.id.btnSave)
    }

    override fun dataObserver() {
        registerObserver(Int::class.java).observe(this) {
            toast("发送成功")
            if (timer == null) {
                // As in the send step, the Int counts seconds and only the first value sets the
                // timer length; later values restart the same timer.
                timer = object : CountDownTimer((it * 1000).toLong(), 1000L) {
                    override fun onFinish() {
                        // The timer is cancelled only in onDestroy, so ticks can still arrive
                        // after the view is destroyed; both callbacks return early when view is
                        // null.
                        if (view == null) return
                        tvVerificationCode.isClickable = true
                        tvVerificationCode.text = "发送验证码"
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        if (view == null) return
                        tvVerificationCode.text = "${millisUntilFinished / 1000}秒"
                        tvVerificationCode.isClickable = false
                    }
                }
            }
            timer?.start()
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvVerificationCode -> {
                viewModel.sendCode(etTel.text.toString(), "3")
            }
            R.id.btnSave -> {
                viewModel.bindPhone(etTel.text.toString(), etCode.text.toString(), "1")
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        // super.showError runs first; then states 9 and 10 move focus to the phone and code
        // fields.
        super.showError(state, msg)
        when (state) {
            9 -> etTel.requestFocus()
            10 -> etCode.requestFocus()
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        RxActivityTool.finishActivity(LoginActivity::class.java)
        startActivity(MainActivity::class.java, true)
    }

    override fun setTitle(): String {
        return "绑定手机号"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.common_fragment_phone
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        // Cancelling here stops pending ticks once the fragment is gone.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
