/*
 * Shows a centred popup that asks the user to accept a user agreement and a privacy policy before
 * going on. onCreate fills the body with HTML text whose two links point at URLs held by
 * AboutFragment. Each button closes the popup and then calls the cancel or confirm listener passed
 * to the constructor. showP shows the popup through XPopup with back press and outside touches
 * turned off, so only the two buttons can close it.
 */
package com.dalreria.broker.app.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.dalreria.broker.app.common.R
import com.dalreria.broker.app.common.ui.fragments.AboutFragment

class AgreementPoput(context: Context,var onCancelListener:OnCancelListener,var onConfirmListener:OnConfirmListener) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.common_agreement_poput
    }

    @RequiresApi(Build.VERSION_CODES.N)
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Dismiss runs before the callback, so the popup is already closing when the listener
        // reacts.
        findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
            onCancelListener.onCancel()
        }
        findViewById<View>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            onConfirmListener.onConfirm()
        }
        // The body is built as an HTML string because it holds font colour, anchor and line-break
        // tags.
        val tv_content = findViewById<TextView>(R.id.tv_content)
        // Each href comes from an AboutFragment value, so the links follow whatever URLs those
        // fields hold.
        var content = "我们非常重视您的个人信息和隐私保护。为向您提供更好的网络服务，在使用我们的产品前，请您阅读完整版<font color='#1f82ff'><a href='${AboutFragment.agreement}' style='text-decoration:none;'>《星辰房通用户协议》</a></font>和<font color='#1f82ff'><a href='${AboutFragment.privacy}' style='text-decoration:none;'>《星辰房通隐私协议》</a></font>的所有条款，包括：" +
                " <br>1.为向您提供包括账户注册、交易支付在内的基本功能，我们可能会基于具体业务场景收集您的个人信息；" +
                " <br>2.我们会基于您的授权来为您提供更好的产品服务，这些授权包括收集IMEI、设备MAC地址和软件安装列表、通讯录、短信，您有权拒绝或取消这些授权；" +
                " <br>3.我们会基于先进的技术和管理措施保护您个人信息的安全；" +
                " <br>4.未经您的同意，我们不会将您的个人信息共享给第三方；" +
                " <br>5.为向您提供更好的产品服务，您同意提供及时、详尽及准确的个人资料；" +
                " <br>6.您在享用星辰房通产品服务的同时，授权并同意接受星辰房通向您的电子邮件、手机、通信地址等发送商业信息，包括不限于最新的星辰房通产品信息、活动信息等。若您选择不接受星辰房通提供的各类信息服务，您可以按照星辰房通提供的相应设置拒绝该类信息服务。"
        if (!TextUtils.isEmpty(content)) {
            val spanned =
                if (Build.VERSION.SDK_INT >= 24) {
                    // On API 24 and above, compact mode parses the string. Older devices use the
                    // one-argument overload instead.
                    Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT) // for 24
                } else {
                    Html.fromHtml(content)
                }
            tv_content.text = spanned
        }
        // Without LinkMovementMethod the anchors would show as coloured text but would not respond
        // to taps.
        tv_content.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Because back press and outside touches are off, the user must pick one of the two buttons.
     */
    fun showP() {
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }
}
