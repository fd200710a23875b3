package com.dalreria.broker.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.base.BaseApplication;
import com.dalreria.broker.app.base.route.RouteNavigation;
import com.dalreria.broker.app.base.services.AppManagerService;
import com.dalreria.broker.app.base.services.ImService;
import com.dalreria.broker.app.base.services.MessageService;
import com.dalreria.broker.app.base.user.CommonUserInfo;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.mvvm.model.LoginModel;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.stubserver.BrokerServer;
import com.flyco.tablayout.CommonTabLayout;
import com.tencent.imsdk.v2.ImCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * N11/M9: after log in, the app logs in to IM with the server's signature; IM's unread messages
 * badge the message tab, added to the message centre's unread; a chat opened from a broker's card
 * finds no chat screen (not in the app).
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        // an earlier test's main screen may have logged in to IM already
        RouteNavigation.navigatesService(ImService.class).logOutIm();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        new LoginModel(app).login("broker01", "Broker@2024");
        AppHarness.idleUntil(() -> UserManager.getInstance().isLogin(), 10000);
        // as SplashActivity does: the modules start, IM among them
        RouteNavigation.navigatesService(AppManagerService.class).appInit(app);
    }

    @After
    public void tearDown() {
        // IM outlives the test: its messages are read, so later tests' badges don't count them
        ImService im = RouteNavigation.navigatesService(ImService.class);
        im.setMarkC2CMessageAsRead("broker_2", ok -> { });
        im.setMarkC2CMessageAsRead("broker_3", ok -> { });
        im.logOutIm();
        server.stop();
    }

    @Test
    public void imLogsInWithTheServersSignatureAndUnreadBadgesTheTab() throws Exception {
        ImService im = RouteNavigation.navigatesService(ImService.class);
        CommonUserInfo user = UserManager.getInstance().getUserInfo();
        assertEquals("broker_1", user.tencentImAccount);

        // a signature the server didn't give is refused by IM
        String sig = user.userSig;
        user.userSig = sig + "x";
        Boolean[] loggedIn = {null};
        im.loginIm(data -> loggedIn[0] = data);
        AppHarness.idleUntil(() -> loggedIn[0] != null, 2000);
        assertFalse(loggedIn[0]);
        assertNull(im.getLoginUser());
        user.userSig = sig;

        // a broker wrote while the app was closed; the main screen logs in and badges the tab
        assertTrue(ImCloud.send("broker_2", "broker_1", "周末一起去看房吗"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.mainTabLayout);
        AppHarness.idleUntil(() -> tabs.getMsgView(2).getVisibility() == View.VISIBLE, 5000);
        assertEquals("1", tabs.getMsgView(2).getText().toString());
        assertEquals("broker_1", im.getLoginUser());

        // a new message while the app is open
        assertTrue(ImCloud.send("broker_3", "broker_1", "客户到了"));
        AppHarness.idleUntil(() -> "2".contentEquals(tabs.getMsgView(2).getText()), 5000);

        // the Message tab's own unread (12 notices, 1 feedback reply) adds to IM's in one figure
        MessageTabs.tabView(tabs, "消息").performClick();
        AppHarness.idleUntil(() -> "15".contentEquals(tabs.getMsgView(2).getText()), 5000);

        // "chat" on a broker's card: the chat screen is not in the app, nothing opens
        RouteNavigation.navigatesService(MessageService.class).enterChat("broker_2", "王磊");
        assertNull(AppHarness.nextStarted(main));
    }
}
