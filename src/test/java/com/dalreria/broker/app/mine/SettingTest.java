package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.SettingFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

/**
 * Me15: logging out from the settings leads to the login screen; closing the account asks first
 * (cancelling keeps it), then removes it: its login no longer works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SettingTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.routesOnThisApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logOutThenCloseAnAccount() throws Exception {
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
        Activity setting = MinePages.open(SettingFragment.class, null);
        setting.findViewById(R.id.settingTvLogout).performClick();
        assertEquals(LoginActivity.class.getName(), nextOnApplication().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());

        MinePages.login(server.getBaseUrl(), "broker02", "Agent#5678");
        Activity again = MinePages.open(SettingFragment.class, null);
        again.findViewById(R.id.settingTvCancelAccount).performClick();
        MinePages.waitFor(again, "注销后用户数据将被删除");
        MinePages.tapText(MinePages.root(again), "取消");
        AppHarness.idleUntil(() -> !AppHarness.texts(MinePages.root(again)).contains("注销后用户数据将被删除"), 5000);
        assertTrue(UserManager.getInstance().isLogin());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        MinePages.forgetEarlierTaps();
        again.findViewById(R.id.settingTvCancelAccount).performClick();
        MinePages.waitFor(again, "确定注销");
        MinePages.tapText(MinePages.root(again), "确定注销");
        Intent[] next = new Intent[1];
        AppHarness.idleUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());

        JSONObject login = new JSONObject();
        login.put("account", "broker02");
        login.put("pwd", "Agent#5678");
        assertNotEquals(200, MinePages.post(server.getBaseUrl(), "platform/loginbyaccount", login).getIntValue("code"));
    }

    private static Intent nextOnApplication() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }
}
