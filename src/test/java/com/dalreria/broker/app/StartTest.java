package com.dalreria.broker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.R;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.common.ui.SplashActivity;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.stubserver.BrokerServer;
import com.prinolor.app.lib.network.HttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** N1, N2, C1: the app starts, the agreement and the guide, the settings, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        UserManager.getInstance().logout();
        JConstant.setToken("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the launcher to the login screen, as a new user who accepts the agreement. */
    static Intent acceptAgreementAndPassGuide() throws Exception {
        Activity splash = AppHarness.launch();
        assertTrue(splash instanceof SplashActivity);
        AppHarness.idleUntil(() -> splash.findViewById(R.id.btnConfirm) != null, 2000);
        splash.findViewById(R.id.btnConfirm).performClick();
        ViewPager pager = splash.findViewById(R.id.mViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.mIndicatorView).getVisibility());
        // the user settles on the last page of the guide
        pager.setCurrentItem(3, false);
        ((SplashActivity) splash).onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        Intent[] next = new Intent[1];
        AppHarness.idleUntil(() -> (next[0] = AppHarness.nextStarted(splash)) != null, 10000);
        return next[0];
    }

    @Test
    public void newUserAcceptsAgreementPassesGuideAndAdThenLogsIn() throws Exception {
        Intent next = acceptAgreementAndPassGuide();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the modules were set up (N2) and the server's settings were kept (ad of 3 seconds)
        assertEquals(server.getBaseUrl(), HttpConfig.Companion.getBaseUrl());
        assertEquals(3, UserManager.getInstance().getSettingInfo().advertisementSeconds);
    }

    @Test
    public void decliningTheAgreementExits() throws Exception {
        Activity splash = AppHarness.launch();
        AppHarness.idleUntil(() -> splash.findViewById(R.id.btnCancel) != null, 2000);
        splash.findViewById(R.id.btnCancel).performClick();
        AppHarness.idleUntil(splash::isFinishing, 2000);
        assertNotNull(splash);
        assertEquals(null, AppHarness.nextStarted(splash));
    }
}
