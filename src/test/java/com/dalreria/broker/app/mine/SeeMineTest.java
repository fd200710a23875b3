/*
 * Opens the who-viewed-me page. It checks the viewers tab, then the history tab with its count,
 * and then returns to the viewers tab to tap a name. Tabs are switched through the page's tab
 * layout, and the homepage the tap starts is picked up with openStarted.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.SeeFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Me30: who viewed me (a homepage view and a video view) and my browsing history with its count;
 * a tap on a viewer's name opens their homepage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SeeMineTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void viewersAndHistory() throws Exception {
        Activity see = MinePages.open(SeeFragment.class, null);
        MinePages.waitFor(see, "刘洋");
        assertTrue(AppHarness.texts(MinePages.root(see)).containsAll(Arrays.asList("王芳", "看过你的主页", "看过你的作品",
                "最近浏览 2026-12-15 10:20")));
        HomepagePages.tapTab(see.findViewById(R.id.collectCTL), 1);
        // Tab 1 is the browsing history; its header gives the entry count and the cap.
        MinePages.waitFor(see, "共3条，最多保存100条");

        HomepagePages.textView(MinePages.root(see), "王芳");
        HomepagePages.tapTab(see.findViewById(R.id.collectCTL), 0);
        // Lets the tab switch settle so the tap lands on the viewers list.
        AppHarness.pause();
        HomepagePages.textView(MinePages.root(see), "王芳").performClick();
        Activity her = MinePages.openStarted(see);
        // The opened page belongs to the tapped viewer, as her shop name shows.
        MinePages.waitFor(her, "链家浦东店");
    }
}
