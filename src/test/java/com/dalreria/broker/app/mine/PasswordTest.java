/*
 * Changes the password through the SMS-code page. The test reads the issued code straight from
 * BrokerServer, then makes three saves in turn: a too-short password, a wrong code, and finally
 * valid input. Each failed save must leave its own toast. After the page closes, the login
 * endpoint is called directly to check which password now works.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.PasswordFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Me16: a new password by SMS code to the account's phone; a short password and a wrong code are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PasswordTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
        // The profile must be loaded so the page has the account's phone number to send the code
        // to.
        MinePages.loadMineProfile(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changePasswordByCode() throws Exception {
        Activity page = MinePages.open(PasswordFragment.class, null);
        TextView send = page.findViewById(R.id.tvVerificationCode);
        send.performClick();
        // While the countdown runs, the button text ends in "S" and the button can't be clicked,
        // so no second code can be requested.
        AppHarness.idleUntil(() -> send.getText().toString().endsWith("S"), 10000);
        assertFalse(send.isClickable());
        // Reads the last code the server issued for this phone and key, so the test types the real
        // code rather than guessing one.
        String code = BrokerServer.lastCode("13800000001|2");

        EditText codeField = page.findViewById(R.id.editVerificationCode);
        EditText pwdField = page.findViewById(R.id.editNewPassword);
        codeField.setText(code);
        // The code here is valid, so only the five-character password can cause the
        // eight-character refusal.
        pwdField.setText("abc12");
        // Lets the text changes settle on the main looper before the save is clicked.
        AppHarness.pause();
        page.findViewById(R.id.btnSave).performClick();
        AppHarness.idleUntil(() -> "请输入8位新密码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);

        // Picks a wrong code that can't equal the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        codeField.setText("000000".equals(code) ? "111111" : "000000");
        pwdField.setText("NewPass@2025");
        AppHarness.pause();
        page.findViewById(R.id.btnSave).performClick();
        AppHarness.idleUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);

        codeField.setText(code);
        AppHarness.pause();
        page.findViewById(R.id.btnSave).performClick();
        // Only a successful save closes the page, so the toast is checked after waiting for that.
        AppHarness.idleUntil(page::isFinishing, 10000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // the new password logs in, the old one no longer does
        JSONObject login = new JSONObject();
        login.put("account", "broker01");
        login.put("pwd", "Broker@2024");
        // The old password must no longer get code 200 from the login endpoint.
        assertEquals(false, MinePages.post(server.getBaseUrl(), "platform/loginbyaccount", login).getIntValue("code") == 200);
        login.put("pwd", "NewPass@2025");
        assertEquals(200, MinePages.post(server.getBaseUrl(), "platform/loginbyaccount", login).getIntValue("code"));
    }
}
