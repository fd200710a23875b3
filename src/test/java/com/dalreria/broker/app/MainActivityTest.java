/*
 * Builds MainActivity and checks it has four tabs with the first selected. It then posts to
 * LiveEventBus: 2 on MAIN_FRAGMENT must select tab 2, and an unread count of 5 and then 0 must
 * show a badge reading 5 on that tab and then hide it.
 */
package com.dalreria.broker.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalreria.broker.app.common.R;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: its four tabs, switched by MAIN_FRAGMENT, badged by the unread events. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eventsSwitchAndBadgeTheTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.mainTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, tabs.getCurrentTab());

        // Home's "notice more" posts 2: the message tab
        LiveEventBus.get("MAIN_FRAGMENT").post(2);
        // The switch happens only once the main looper has run the delivery, so it is waited for
        // instead of being read at once.
        AppHarness.idleUntil(() -> tabs.getCurrentTab() == 2, 2000);

        LiveEventBus.get("unread_message_count").post(5);
        AppHarness.idleUntil(() -> tabs.getMsgView(2).getVisibility() == View.VISIBLE, 2000);
        assertEquals("5", tabs.getMsgView(2).getText().toString());
        // Zero must hide the badge (GONE) rather than show "0".
        LiveEventBus.get("unread_message_count").post(0);
        AppHarness.idleUntil(() -> tabs.getMsgView(2).getVisibility() == View.GONE, 2000);
    }
}
