/*
 * Tests the phone-binding page reached when a login returns a user without a phone, each test
 * against its own stub server. openPhonePage logs out and stores such a user. It builds the login
 * screen and calls showSuccess with state 5, then builds the fragment host from the intent this
 * starts, keeping the login screen in the login field. The tests fill in a phone, read the sent
 * code from BrokerServer.lastCode and submit it. A phone no account holds is bound to the stored
 * user, while a phone owned by another account logs in as that account.
 */
package com.dalreria.broker.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.CommonUserInfo;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.common.ui.fragments.PhoneFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.wcy.android.ui.CommonActivity;


/**
 * C5: a WeChat login without a phone (the seed's WeChat user, openid oWxUser0003) asks for one;
 * binding it enters the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

    @Before
    public void forgetEarlierTaps() throws Exception {
        Taps.forgetEarlierTests();
    }

    @Test
    public void bindsANewPhoneToTheWeChatUser() throws Exception {
        BrokerServer server = AppHarness.startServer();
        try {
            CommonActivity page = openPhonePage();
            // Fields are looked up under the fragment in wcy_container, the host activity's
            // container.
            View root = page.getSupportFragmentManager().findFragmentById(R.id.wcy_container).requireView();
            assertTrue(AppHarness.texts(page.getWindow().getDecorView()).contains("绑定手机号"));
            EditText tel = root.findViewById(R.id.etTel);
            EditText code = root.findViewById(R.id.etCode);
            TextView send = root.findViewById(R.id.tvVerificationCode);

            // no phone: the model refuses before asking the server
            send.performClick();
            // A tap with an empty phone field is answered by the refusal toast.
            AppHarness.idleUntil(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()), 5000);

            tel.setText("13700000003");
            // The pause lets the second tap on the send view count.
            AppHarness.pause();
            send.performClick();
            AppHarness.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
            // The server keeps the last code per phone, so the test can type the real one.
            String sent = BrokerServer.lastCode("13700000003", "3");
            assertNotNull(sent);

            // a wrong code: refused by the server, focus on the code field (state 10)
            code.setText(sent.equals("000000") ? "111111" : "000000");
            // The typed code differs from the real one, since 111111 is used when 000000 was sent.
            AppHarness.pause();
            root.findViewById(R.id.btnSave).performClick();
            AppHarness.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertTrue(code.hasFocus());
            // A refused code must not log anyone in.
            assertFalse(UserManager.getInstance().isLogin());

            code.setText(sent);
            AppHarness.pause();
            root.findViewById(R.id.btnSave).performClick();
            Intent[] next = new Intent[1];
            // The correct code must start the main screen from the binding page.
            AppHarness.idleUntil(() -> (next[0] = AppHarness.nextStarted(page)) != null, 5000);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
            CommonUserInfo user = UserManager.getInstance().getUserInfo();
            // The stored user keeps id 3 and gains the bound phone.
            assertEquals(3, user.id);
            assertEquals("13700000003", user.phone);
            assertTrue(UserManager.getInstance().isLogin());
            // Back from the main screen leaves the app: the login screen is closed
            assertTrue(login.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void bindsTheWeChatLoginToTheAccountThatOwnsThePhone() throws Exception {
        BrokerServer server = AppHarness.startServer();
        try {
            CommonActivity page = openPhonePage();
            View root = page.getSupportFragmentManager().findFragmentById(R.id.wcy_container).requireView();
            ((EditText) root.findViewById(R.id.etTel)).setText("13900000002");
            // The first tap on send needs no pause; the page is new.
            root.findViewById(R.id.tvVerificationCode).performClick();
            AppHarness.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
            ((EditText) root.findViewById(R.id.etCode)).setText(BrokerServer.lastCode("13900000002", "3"));
            AppHarness.pause();
            root.findViewById(R.id.btnSave).performClick();
            // Waits only for the next screen; the checks below read the user that the binding
            // stored.
            AppHarness.idleUntil(() -> AppHarness.nextStarted(page) != null, 5000);
            CommonUserInfo user = UserManager.getInstance().getUserInfo();
            // The phone's owner, account 2, replaces the stored user, keeping the openid of the
            // login being bound.
            assertEquals(2, user.id);
            assertEquals("李娜", user.name);
            assertEquals("oWxUser0003", user.openid);
            assertTrue(UserManager.getInstance().isLogin());
        } finally {
            server.stop();
        }
    }

    /**
     * The WeChat login answered a user without a phone: LoginModel keeps it (no token) and the
     * login screen gets state 5, which opens PhoneFragment.
     */
    private LoginActivity login;

    private CommonActivity openPhonePage() {
        // Logging out first makes the binding start with no token; the login must only come from
        // the binding itself.
        UserManager.getInstance().logout();
        CommonUserInfo wx = new CommonUserInfo();
        wx.id = 3;
        wx.openid = "oWxUser0003";
        wx.weChatNickname = "小王";
        UserManager.getInstance().setUserInfo(wx);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // State 5 is the answer for a user without a phone; it must open PhoneFragment in the
        // fragment host.
        login.showSuccess(5, "请绑定手机号");
        Intent intent = AppHarness.nextStarted(login);
        assertEquals(PhoneFragment.class.getName(), intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
        // The login screen stays in the field so the first test can check that it was finished.
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

}
