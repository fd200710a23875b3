package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.getcustomer.PushBulidingFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Me23: the promote-a-building tab of the customer-acquisition tools (HotGetCustomerFragment's tab
 * 3): five example posters to swipe through and the button to pick the building (K9, the customer
 * module's /customer/BuildingHouseListFragment, which this branch does not hold).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PushBuildingTest {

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
    public void fivePostersToSwipe() throws Exception {
        Activity tab = MinePages.open(PushBulidingFragment.class, null);
        ViewPager pager = tab.findViewById(R.id.myViewPager);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("选择楼盘，生成海报", ((TextView) tab.findViewById(R.id.tvDoit)).getText().toString());
    }
}
