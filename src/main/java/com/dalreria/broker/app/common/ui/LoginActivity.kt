/*
 * A login screen with two faces that a 3D rotation flips between: a phone and code login (etName,
 * etPassword, btn_login) and an account and password login (accountEt, passwordEt, passwordBtn). A
 * third entry point, login_wx, starts a login through ShareManagerService. Button clicks call the
 * view model. Its results come back through showError, showSuccess and an Int observer that drives
 * the resend countdown. A code posted on the "WXCODE" event bus channel triggers wxLogin. Keyboard
 * show and hide callbacks move the logo and the form.
 */
package com.dalreria.broker.app.common.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.util.Util
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jzp.rotate3d.Rotate3D
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.ShareManagerService
import com.dalreria.broker.app.base.ui.BaseActivity
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.common.R
import com.dalreria.broker.app.common.mvvm.model.LoginModel
import com.dalreria.broker.app.common.ui.fragments.AboutFragment
import com.dalreria.broker.app.common.ui.fragments.FindPwdFragment
import com.dalreria.broker.app.common.ui.fragments.PhoneFragment
import com.dalreria.broker.app.common.utils.ClickURLSpan
import com.dalreria.broker.app.common.utils.IkeyBoardAnim
import com.dalreria.broker.app.widget.ClearEditText
import com.dalreria.broker.app.widget.EditSHPassWord
import com.prinolor.app.lib.aop.SingleClick

import org.wcy.android.keyboard.IkeyBoardCallback
import org.wcy.android.keyboard.KeyBoardEventBus
import org.wcy.android.utils.OnTextWatcher
import org.wcy.android.utils.RxActivityTool
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxKeyboardTool

class LoginActivity : BaseActivity<LoginModel>(), IkeyBoardCallback {

    override fun getLayoutId(): Int {
        return R.layout.common_activity_login
    }

    override fun initViews() {
        findViewById<LinearLayout>(R.id.wxLayout).visibility = View.VISIBLE
        KeyBoardEventBus().register(this)
        // Both faces start with the stored user phone, because the next line copies the same text
        // into accountEt.
        findViewById<ClearEditText>(R.id.etName).setText(UserManager.getInstance().userInfo.phone)
        findViewById<ClearEditText>(R.id.accountEt).text = findViewById<ClearEditText>(R.id.etName).text
        // Links btn_login to the two code-login fields; the agreement checkbox listener below also
        // toggles this same button.
        OnTextWatcher.addTextChangedListener(findViewById<Button>(R.id.btn_login), findViewById<ClearEditText>(R.id.etName), findViewById<EditText>(R.id.etPassword))
        findViewById<EditText>(R.id.passwordEt).setOnTouchListener(EditSHPassWord())
        OnTextWatcher.addTextChangedListener(findViewById<Button>(R.id.passwordBtn), findViewById<ClearEditText>(R.id.accountEt), findViewById<EditText>(R.id.passwordEt))
        // rotate3D is assigned here, so every later use (transform, isOpen) depends on initViews
        // having run first.
        rotate3D = Rotate3D.Builder(this).setParentView(findViewById<LinearLayout>(R.id.ll_login))
            .setPositiveView(findViewById<LinearLayout>(R.id.verificationLayout))
            .setNegativeView(findViewById<LinearLayout>(R.id.passwordLayout))
            .create()
        setOnClickListener(R.id.btnSendCode, R.id.btn_login, R.id.tv_code_login, R.id.login_wx, R.id.verificationBtn, R.id.passwordBtn, R.id.tv_forget_pwd)

        // Builds the agreement line as HTML whose two links point at AboutFragment.agreement and
        // AboutFragment.privacy.
        var tvAgreementStr = "我已阅读并同意" +
                "<font color='#1F82FF'><a href='" + AboutFragment.agreement + "' style='text-decoration:none;'>《用户协议》</a></font>及" +
                "<font color='#1F82FF'><a href='" + AboutFragment.privacy + "' style='text-decoration:none;'>《隐私协议》</a></font>"

        // The overload with FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices use
        // the single-argument form.
        var agreement = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(tvAgreementStr, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(tvAgreementStr)
        }
        // The same Spanned is shown on both faces. stripUnderline runs only after the text is set,
        // since it works on the text already in the view.
        findViewById<TextView>(R.id.tvAgreement).text = agreement
        findViewById<TextView>(R.id.tvAgreementPWD).text = agreement
        ClickURLSpan.stripUnderline(findViewById(R.id.tvAgreement))
        ClickURLSpan.stripUnderline(findViewById(R.id.tvAgreementPWD))

        findViewById<CheckBox>(R.id.ckAgreement).setOnCheckedChangeListener(
            OnCheckedChangeListenerCK(
                findViewById<Button>(R.id.btn_login),
                findViewById<ClearEditText>(R.id.etName),
                findViewById<EditText>(R.id.etPassword)
            )
        )
        findViewById<CheckBox>(R.id.ckAgreementPWD).setOnCheckedChangeListener(
            OnCheckedChangeListenerCK(
                findViewById<Button>(R.id.passwordBtn),
                findViewById<ClearEditText>(R.id.accountEt),
                findViewById<EditText>(R.id.passwordEt)
            )
        )
    }

    var rotate3D: Rotate3D? = null

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnSendCode -> {
                // Sends a code to the trimmed etName value; dataObserver receives the result as a
                // countdown length.
                viewModel.sendCode(findViewById<ClearEditText>(R.id.etName).text.toString().trim(), "3")
            }
            R.id.tv_forget_pwd ->{
                startFragment(FindPwdFragment::class.java)
            }
            R.id.btn_login -> {
                // The checkbox is checked again here, so login is refused with a toast even when
                // the button is already enabled.
                if (findViewById<CheckBox>(R.id.ckAgreement).isChecked)
                    viewModel.loginByCode(
                        findViewById<ClearEditText>(R.id.etName).text.toString().trim(),
                        findViewById<EditText>(R.id.etPassword).text.toString().trim()
                    )
                else toast("请先勾选同意后再进行登录")
            }
            // Both toggle ids flip the card the same way; the keyboard is hidden first so it
            // doesn't stay open over the other face.
            R.id.tv_code_login -> {
                RxKeyboardTool.hideSoftInput(thisActivity)
                rotate3D?.transform()
            }
            R.id.verificationBtn -> {
                RxKeyboardTool.hideSoftInput(thisActivity)
                rotate3D?.transform()
            }
            R.id.passwordBtn -> {
                if (findViewById<CheckBox>(R.id.ckAgreementPWD).isChecked)
                    viewModel.login(
                        findViewById<ClearEditText>(R.id.accountEt).text.toString().trim(),
                        findViewById<EditText>(R.id.passwordEt).text.toString().trim()
                    )
                else toast("请先勾选同意后再进行登录")
            }
            R.id.login_wx -> {
                // When rotate3D reports open, the password face's checkbox decides; otherwise the
                // code face's checkbox does.
                val isCheck = if (rotate3D!!.isOpen()) (findViewById<CheckBox>(R.id.ckAgreementPWD)).isChecked else findViewById<CheckBox>(R.id.ckAgreement).isChecked
                if (isCheck) {
                    RouteNavigation.navigatesService(ShareManagerService::class.java).login()
                } else {
                    toast("请先勾选同意后再进行登录")
                }
            }
        }
    }

    /**
     * Enables mView only while the box is checked and none of editTexts is a null string per
     * RxDataTool.isNullString. The flag named mIsEmpty actually means every field is filled.
     * Example: checked, etName "138", etPassword "" gives a false flag, so the button is disabled.
     * Unchecking always disables it.
     */
    class OnCheckedChangeListenerCK(var mView: View, vararg editTexts: EditText) : CompoundButton.OnCheckedChangeListener {

        var editTexts = editTexts

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                var mIsEmpty = true
                for (mEditText in editTexts) {
                    if (!RxDataTool.isNullString(mEditText.getText().toString())) continue
                    mIsEmpty = false
                    break
                }
                mView.setEnabled(mIsEmpty)
            } else mView.setEnabled(false)
        }
    }

    /**
     * States 1 and 2 focus the password face's fields, and 3 and 4 focus the code face's fields.
     * Any other state only shows the toast.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> this.findViewById<ClearEditText>(R.id.accountEt).requestFocus()
            2 -> findViewById<EditText>(R.id.passwordEt).requestFocus()
            3 -> findViewById<ClearEditText>(R.id.etName).requestFocus()
            4 -> findViewById<EditText>(R.id.etPassword).requestFocus()
        }
        toast(msg)
    }

    /**
     * State 5 opens PhoneFragment; every other success state opens MainActivity.
     */
    override fun showSuccess(state: Int, msg: String) {
        when (state) {
            5 -> startFragment(PhoneFragment::class.java)
            else -> {
                startActivity(MainActivity::class.java,true)
            }
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun dataObserver() {
        // The Int is the countdown length in seconds. For example, 60 gives a 60000 ms timer
        // ticking each second, so the label reads about "(59S)重新获取" and the button stays
        // unclickable until onFinish restores it.
        registerObserver(Int::class.java).observe(this) {
            toast("发送成功")
            // The timer is built only once, so later values reuse the first duration; start() just
            // restarts that same timer.
            if (timer == null) {
                timer = object : CountDownTimer((it * 1000).toLong(), 1000L) {
                    override fun onFinish() {
                        findViewById<TextView>(R.id.btnSendCode).isClickable = true
                        findViewById<TextView>(R.id.btnSendCode).text = "发送验证码"
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        findViewById<TextView>(R.id.btnSendCode).text = "(${millisUntilFinished / 1000}S)重新获取"
                        findViewById<TextView>(R.id.btnSendCode).isClickable = false
                    }
                }
            }
            timer?.start()
        }
    }

    /**
     * Held so onDestroy can cancel it, which stops onTick from touching views after the activity
     * is gone.
     */
    var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with this activity as lifecycle owner; a null or empty code is ignored rather
        // than sent to wxLogin.
        LiveEventBus.get("WXCODE", String::class.java).observe(this) {
            if (!RxDataTool.isNullString(it)) {
                viewModel.wxLogin(it)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from running during teardown.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onKeyBoardHidden() {
        // Moves the logo and the login form back when the keyboard closes, the counterpart of
        // onKeyBoardShow.
        IkeyBoardAnim.onKeyBoardHidden(this.findViewById<AppCompatImageView>(R.id.mLogoView), this.findViewById<LinearLayout>(R.id.ll_login))

    }

    override fun onKeyBoardShow(keyBoardHeight: Int) {
        val resources = resources
        // Passes the keyboard height and resources so IkeyBoardAnim can shift the logo and form
        // clear of the keyboard.
        resources?.let { IkeyBoardAnim.onKeyBoardShow(this.findViewById<AppCompatImageView>(R.id.mLogoView), this.findViewById<LinearLayout>(R.id.ll_login), it, keyBoardHeight) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Each time this screen gains focus, any MainActivity instance is finished so it isn't
            // left below the login screen.
            RxActivityTool.finishActivity(MainActivity::class.java);
        }
    }

    /**
     * 按下键盘按键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        /**
         * 监听返回键
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back exits the whole app through RxActivityTool.AppExit instead of only closing this
            // screen.
            RxActivityTool.AppExit(thisContext)
        }

        // Returns false for every key without calling super, so no key press is reported as
        // handled here.
        return false
    }

    override fun onPause() {
        super.onPause()
        // Pauses Glide image requests while the screen is not in the foreground; the main-thread
        // check guards the Glide.with call.
        if (Util.isOnMainThread()) Glide.with(this).pauseRequests()

    }

    override fun onResume() {
        super.onResume()
        // Resumes the requests paused in onPause, under the same main-thread check.
        if (Util.isOnMainThread()) Glide.with(this).resumeRequests()
    }
}
