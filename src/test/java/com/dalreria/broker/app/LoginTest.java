/*
 * Starts a BrokerServer, logs any user out, clears the token and builds LoginActivity with the
 * intent StartTest.acceptAgreementAndPassGuide returns. The code test sends a code, checks the
 * countdown label, reads back the code the server issued, fails once with a different code, then
 * logs in. The password test switches face, fails once with the agreement unticked and once with a
 * wrong password, then logs in. Each success is confirmed by MainActivity being the next started
 * activity and by the phone UserManager holds.
 */
package com.dalreria.broker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.R;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** C2 and C3: log in by phone and code, and by account and password, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BrokerServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        UserManager.getInstance().logout();
        JConstant.setToken("");
        Intent intent = StartTest.acceptAgreementAndPassGuide();
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Pauses first so the tap is not dropped as a repeat of the previous one, and resets
     * ShadowToast so an earlier toast with the same text cannot end the wait.
     */
    private void clickAndWaitForToast(int id, String toast) throws InterruptedException {
        AppHarness.pause();
        ShadowToast.reset();
        login.findViewById(id).performClick();
        AppHarness.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private void waitForMain() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent found, since nextStarted takes it off
        // the shadow's list of started activities.
        AppHarness.idleUntil(() -> (next[0] = AppHarness.nextStarted(login)) != null, 5000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void logsInWithTheCodeTheServerSent() throws Exception {
        String phone = "13712345678";
        type(R.id.etName, phone);
        clickAndWaitForToast(R.id.btnSendCode, "发送成功");
        // the countdown has started; a frame may already have passed
        String sendLabel = ((TextView) login.findViewById(R.id.btnSendCode)).getText().toString();
        assertTrue(sendLabel, sendLabel.matches("\\((59|60)S\\)重新获取"));
        // Read back from the server for this phone, so the test needs no fixed code.
        String code = BrokerServer.lastCode(phone, "3");
        assertNotNull(code);

        // a wrong code: the server's message, and no login
        type(R.id.etPassword, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.ckAgreement)).setChecked(true);
        clickAndWaitForToast(R.id.btn_login, "验证码错误");
        assertFalse(UserManager.getInstance().isLogin());

        type(R.id.etPassword, code);
        // A bare pause and tap, since success is seen through the started activity rather than a
        // toast.
        AppHarness.pause();
        login.findViewById(R.id.btn_login).performClick();
        waitForMain();
        assertEquals(phone, UserManager.getInstance().getUserInfo().phone);
    }

    @Test
    public void logsInWithAccountAndPasswordOnTheOtherFace() throws Exception {
        // Switches the screen to its account-and-password face.
        login.findViewById(R.id.tv_code_login).performClick();
        type(R.id.accountEt, "broker01");
        type(R.id.passwordEt, "wrong");
        // without the agreement ticked nothing is sent
        clickAndWaitForToast(R.id.passwordBtn, "请先勾选同意后再进行登录");
        ((CheckBox) login.findViewById(R.id.ckAgreementPWD)).setChecked(true);
        clickAndWaitForToast(R.id.passwordBtn, "账号或密码错误");

        type(R.id.passwordEt, "Broker@2024");
        AppHarness.pause();
        login.findViewById(R.id.passwordBtn).performClick();
        waitForMain();
        // The phone the server holds for this account, not one typed in.
        assertEquals("13800000001", UserManager.getInstance().getUserInfo().phone);
    }
}
