/*
 * Changes the password with a verification code. Tapping the code label sends a code to the saved
 * phone number, and the SecondBean reply starts a countdown that keeps the label unclickable until
 * it ends. Saving sends the entered code and new password to the view model, whose showError and
 * showSuccess callbacks either move focus to an input or close the screen. The observer, the
 * success callback and onDestroy share one countdown timer, and the last two cancel it.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.MineSaveBean
import com.dalreria.broker.app.mine.mvvm.eneitys.SecondBean
import com.dalreria.broker.app.mine.mvvm.model.PersonalInfoViewModel
import com.prinolor.app.lib.aop.SingleClick
import org.wcy.android.utils.OnTextWatcher

/**
 * 修改密码
 */
class PasswordFragment : BaseFragment<PersonalInfoViewModel>() {

    /**
     * Created on the first SecondBean only. Later replies restart the same timer with the first
     * duration, and their own second value is ignored.
     */
    var timer: CountDownTimer? = null;

    override fun initView() {
        OnTextWatcher.addTextChangedListener(requireView().findViewById<Button>(R.id.btnSave),requireView().findViewById<EditText>(R.id.editVerificationCode),requireView().findViewById<EditText>(R.id.editNewPassword))
        setOnClickListener(R.id.tvVerificationCode,R.id.btnSave)
    }

    override fun setTitle() = "修改密码"
    override fun dataObserver() {
        registerObserver(SecondBean::class.java).observe(this, {
            toast("发送成功")
            val second = it.second
            if (timer == null) {
                // second is in seconds but CountDownTimer takes milliseconds, so 60 becomes 60000
                // ms with a tick every 1000 ms.
                timer = object : CountDownTimer((second * 1000).toLong(), 1000L) {
                    override fun onFinish() {
                        // The timer can outlive the view, and without this check requireView would
                        // throw after the view is gone.
                        if (view == null) return
                        requireView().findViewById<TextView>(R.id.tvVerificationCode).isClickable = true
                        requireView().findViewById<TextView>(R.id.tvVerificationCode).text ="发送验证码"
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        if (view == null) return
                        // Integer division truncates, so 4999 ms left shows 4S.
                        requireView().findViewById<TextView>(R.id.tvVerificationCode).text =
                            (millisUntilFinished / 1000).toString() + "S"
                        requireView().findViewById<TextView>(R.id.tvVerificationCode).isClickable = false
                    }
                }
            }
            timer?.start()
        })
    }


    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvVerificationCode -> {
                // Without a stored phone number no code is requested and the countdown never
                // starts.
                MineSaveBean.getInstance().userTel?.let { viewModel.sendCode(it,"2") }
            }
            R.id.btnSave ->{
                viewModel.updatePsw(requireView().findViewById<EditText>(R.id.editVerificationCode).text.toString(),requireView().findViewById<EditText>(
                    R.id.editNewPassword).text.toString())
            }
        }
    }

    override fun onDestroy() {
        // Stops pending ticks and the finish callback once the fragment is destroyed.
        timer?.cancel()
        super.onDestroy()

    }

    override fun setCreatedLayoutViewId() = R.layout.mine_fragment_password

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // State 5 focuses the code input and state 6 the new password input. Other states only get
        // the base handling.
        when(state) {
            5 -> {
                requireView().findViewById<EditText>(R.id.editVerificationCode).requestFocus()
            }
            6 ->{
                requireView().findViewById<EditText>(R.id.editNewPassword).requestFocus()
            }
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // State 17 keeps the screen open. Any other success cancels the countdown before closing.
        if(state != 17){
            timer?.cancel()
            finishFramager()
        }
    }
}
