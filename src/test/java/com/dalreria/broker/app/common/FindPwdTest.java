/*
 * Walks the forgotten-password page, opened from the login screen, against a stub server started
 * in the test. The steps are: sending an SMS code, a refused code, the reset, then a refused login
 * and an accepted one. Requests finish asynchronously, so each step taps a view and then waits for
 * the toast that the model or the server answers with. BrokerServer.lastCode supplies the code the
 * server sent. AppHarness.pause separates repeated taps on the same view, which would otherwise be
 * dropped as a quick second tap.
 */
package com.dalreria.broker.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.common.ui.fragments.FindPwdFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.wcy.android.ui.CommonActivity;


/** C6: reset a forgotten password from the login screen, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {

    @Before
    public void forgetEarlierTaps() throws Exception {
        Taps.forgetEarlierTests();
    }

    private static final String PHONE = "13800000001";

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        BrokerServer server = AppHarness.startServer();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.tv_forget_pwd).performClick();
            Intent intent = AppHarness.nextStarted(login);
            assertEquals(FindPwdFragment.class.getName(), intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
            CommonActivity page = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
            // Fields are looked up under the fragment placed in wcy_container, the host activity's
            // container.
            View root = page.getSupportFragmentManager().findFragmentById(R.id.wcy_container).requireView();
            assertTrue(AppHarness.texts(page.getWindow().getDecorView()).contains("找回密码"));
            EditText phone = root.findViewById(R.id.etName);
            EditText code = root.findViewById(R.id.etCode);
            EditText pwd = root.findViewById(R.id.etAffirmPassword);
            TextView send = root.findViewById(R.id.btnSendCode);

            // no phone yet: the model refuses and the phone field takes the focus
            send.performClick();
            // Waits up to 5 s for this exact toast before checking where the focus went.
            AppHarness.idleUntil(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertTrue(phone.hasFocus());

            phone.setText(PHONE);
            // A pause before the second tap on send, or it falls within the click interval and is
            // dropped.
            AppHarness.pause();
            send.performClick();
            AppHarness.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
            // The button now shows the countdown; both 59 and 60 seconds are accepted, since a
            // tick may pass before the check.
            assertTrue(send.getText().toString(), send.getText().toString().matches("(59|60)秒"));
            String sent = BrokerServer.lastCode(PHONE, "2");
            assertNotNull(sent);

            // a wrong code: the server refuses, the code field takes the focus
            code.setText(sent.equals("000000") ? "111111" : "000000");
            // The typed code always differs from the sent one: 000000, unless that was sent, in
            // which case 111111.
            pwd.setText("NewPass#2025");
            // With all three fields filled, the submit button must be enabled.
            assertTrue(root.findViewById(R.id.btn_login).isEnabled());
            AppHarness.pause();
            root.findViewById(R.id.btn_login).performClick();
            AppHarness.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertTrue(code.hasFocus());

            code.setText(sent);
            AppHarness.pause();
            root.findViewById(R.id.btn_login).performClick();
            AppHarness.idleUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
            // A successful reset finishes the host activity.
            assertTrue(page.isFinishing());

            // back on the login screen: the old password no longer opens the app, the new one does
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) again.findViewById(R.id.accountEt)).setText(PHONE);
            ((EditText) again.findViewById(R.id.passwordEt)).setText("Broker@2024");
            ((CheckBox) again.findViewById(R.id.ckAgreementPWD)).setChecked(true);
            again.findViewById(R.id.passwordBtn).performClick();
            // The old password is now refused with a toast and no screen starts.
            AppHarness.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);

            ((EditText) again.findViewById(R.id.passwordEt)).setText("NewPass#2025");
            // The pause lets this second tap on the login button count.
            AppHarness.pause();
            again.findViewById(R.id.passwordBtn).performClick();
            Intent[] next = new Intent[1];
            AppHarness.idleUntil(() -> (next[0] = AppHarness.nextStarted(again)) != null, 5000);
            // Only the new password reaches the main screen.
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

}
