/*
 * Exercises the settings page in two tests, and setUp starts the app's modules as the splash
 * screen would. The first test binds WeChat, logs in to IM and logs out. It then logs in as
 * another broker and closes that account, first cancelling and then confirming. The second test
 * checks that the coupon entry opens a web page with the expected URL. Started activities are read
 * from the application's shadow queue rather than launched.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperTextView;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.BaseApplication;
import com.dalreria.broker.app.base.route.RouteNavigation;
import com.dalreria.broker.app.base.services.AppManagerService;
import com.dalreria.broker.app.base.services.ImService;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.common.ui.webView.WebActivity;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.SettingFragment;
import com.dalreria.stubserver.BrokerServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

/**
 * Me15: binding WeChat from the settings; logging out leads to the login screen and out of IM
 * (N11); closing the account asks first (cancelling keeps it), then removes it: its login no longer
 * works. The property coupons open the user's coupon page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SettingTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        // Lets routed services and pages resolve in this test application.
        MinePages.routesOnThisApplication();
        // Discards WeChat pages recorded earlier so the binding below sees only its own.
        MinePages.forgetEarlierWeChatPages();
        // as SplashActivity does: the modules start, WeChat's SDK among them
        RouteNavigation.navigatesService(AppManagerService.class).appInit((BaseApplication) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logOutThenCloseAnAccount() throws Exception {
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
        Activity setting = MinePages.open(SettingFragment.class, null);
        // binding WeChat: WeChat hands over the account the user agrees to
        SuperTextView bind = setting.findViewById(R.id.informationLlBind);
        assertEquals("去绑定", bind.getRightTextView().getText().toString());
        bind.performClick();
        // Plays WeChat's side of the flow, returning the given openid as the account the user
        // agrees to.
        MinePages.weChatAuthorizes("wx_o_3b7e9d40");
        AppHarness.idleUntil(() -> "已绑定".contentEquals(bind.getRightTextView().getText()), 10000);
        // The openid is stored on the logged-in user as well as shown in the label.
        assertEquals("wx_o_3b7e9d40", UserManager.getInstance().getUserInfo().openid);

        // as the main screen does: the user is in IM too
        ImService im = RouteNavigation.navigatesService(ImService.class);
        // The callback is ignored; the test waits for the IM login user instead.
        im.loginIm(ok -> { });
        AppHarness.idleUntil(() -> "broker_1".equals(im.getLoginUser()), 5000);
        setting.findViewById(R.id.settingTvLogout).performClick();
        // Logging out starts the login screen at once, so the intent can be read without waiting.
        assertEquals(LoginActivity.class.getName(), nextOnApplication().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
        // Leaving IM happens asynchronously, so its user is polled until it becomes null.
        AppHarness.idleUntil(() -> im.getLoginUser() == null, 5000);

        MinePages.login(server.getBaseUrl(), "broker02", "Agent#5678");
        Activity again = MinePages.open(SettingFragment.class, null);
        again.findViewById(R.id.settingTvCancelAccount).performClick();
        MinePages.waitFor(again, "注销后用户数据将被删除");
        MinePages.tapText(MinePages.root(again), "取消");
        AppHarness.idleUntil(() -> !AppHarness.texts(MinePages.root(again)).contains("注销后用户数据将被删除"), 5000);
        assertTrue(UserManager.getInstance().isLogin());
        // After cancelling, the account stays logged in and nothing has been started.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Clears earlier taps so the confirm dialog that follows is handled as a fresh one.
        MinePages.forgetEarlierTaps();
        again.findViewById(R.id.settingTvCancelAccount).performClick();
        MinePages.waitFor(again, "确定注销");
        MinePages.tapText(MinePages.root(again), "确定注销");
        Intent[] next = new Intent[1];
        // A lambda can capture only effectively final locals, so the one-element array carries the
        // intent found during polling out to the assertion.
        AppHarness.idleUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());

        JSONObject login = new JSONObject();
        login.put("account", "broker02");
        login.put("pwd", "Agent#5678");
        // The closed account's login must no longer return code 200.
        assertNotEquals(200, MinePages.post(server.getBaseUrl(), "platform/loginbyaccount", login).getIntValue("code"));
    }

    @Test
    public void propertyCouponsOpenTheUsersPage() throws Exception {
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
        MinePages.settings().findViewById(R.id.settingTvCoupon).performClick();
        // The coupon entry opens its page in WebActivity.
        Intent web = nextOnApplication();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The web view is the first child of the container, and it must be loading the coupon URL.
        WebView view = (WebView) ((ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals("https://broker-app.example/coupon/property", view.getUrl());
    }

    /**
     * Each call takes the next started intent off the application's queue, so two calls never
     * return the same one; it fails with "nothing started" when the queue is empty.
     */
    private static Intent nextOnApplication() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }
}
