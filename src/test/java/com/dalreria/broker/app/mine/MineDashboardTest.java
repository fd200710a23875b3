/*
 * Opens MainActivity on its Mine tab and checks the profile, the level card and the new-commission
 * dots on the tab and the 佣金 row. It then opens the commission page through that row. After a
 * pause and resume of the main screen, it waits for both dots to go.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.CommissionFragment;
import com.dalreria.stubserver.BrokerServer;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.wcy.android.ui.CommonActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Me1 and Me2: the Mine tab shows the profile, the level card (level by growth value, coins) and
 * a red dot on the tab and on "佣金" while there are new commissions; once the commissions are
 * looked at, back on the tab both dots are gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MineDashboardTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
        // ARouter is set up again on this test's Application, so pages opened by route start here
        // and not on an earlier test's.
        MinePages.routesOnThisApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileLevelAndNewCommissionDot() throws Exception {
        // mineTab clicks tab 3 and waits until the name is filled in; the controller is kept so
        // the main screen can be paused and resumed later.
        ActivityController<MainActivity> controller = MinePages.mineTab();
        MainActivity main = controller.get();
        CommonTabLayout tabs = main.findViewById(com.dalreria.broker.app.common.R.id.mainTabLayout);
        MinePages.waitFor(main, "黄金会员");
        MinePages.waitFor(main, "个人信息");
        // The texts are read once, after both waits, so the list holds the profile and the level
        // card.
        List<String> texts = AppHarness.texts(MinePages.root(main));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张经纪", "成长值:3200/6000", "860", "佣金", "零钱")));
        // Message view 3 is the badge of tab 3, the Mine tab that mineTab clicked. It can appear
        // after the profile does, so this polls.
        AppHarness.idleUntil(() -> tabs.getMsgView(3).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mineViewCommission).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mineViewMoney).getVisibility());

        main.findViewById(R.id.mineRlCommission).performClick();
        Activity commissions = MinePages.openStarted(main);
        // Opening the commissions yields a CommonActivity whose FRAGMENT_NAME extra names
        // CommissionFragment.
        assertEquals(CommissionFragment.class.getName(), commissions.getIntent().getStringExtra(CommonActivity.FRAGMENT_NAME));
        // A commission row showing means the commission list has loaded.
        MinePages.waitFor(commissions, "陈女士");

        // back on the Mine tab
        controller.pause().resume();
        // Pausing and resuming stands in for coming back from the commission page; the dots may
        // clear after that, so each is polled for up to 5 seconds.
        AppHarness.idleUntil(() -> tabs.getMsgView(3).getVisibility() == View.GONE, 5000);
        AppHarness.idleUntil(() -> main.findViewById(R.id.mineViewCommission).getVisibility() == View.GONE, 5000);
    }
}
