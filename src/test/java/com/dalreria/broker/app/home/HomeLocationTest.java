/*
 * Checks under Robolectric that Home takes its city from a location fix. With the location
 * permissions granted, opening the main screen must locate the user and load that city's first
 * page without the fallback toast. A later location event tagged for the city picker must leave
 * Home's city and list unchanged.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.ui.HomeFragment;
import com.dalreria.broker.app.location.LocationUtil;
import com.dalreria.broker.app.location.entity.LocationHelperBean;
import com.dalreria.stubserver.BrokerServer;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * N10: with the location permission, opening the main screen locates the user; the "location"
 * event (no known place here: 上海市, which 1) gives Home its city, so Home asks for that city
 * (no "not served" fallback). A later event for the city picker (which 2) leaves Home alone.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        HomePages.login("broker01", "Broker@2024");
        // The location state is static; clearing it keeps a fix from an earlier test from giving
        // Home its city.
        LocationUtil.Companion.setLocationSuccess(false);
        LocationUtil.Companion.setLocationBean(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeTakesTheLocatedCity() throws Exception {
        // Without these grants the main screen takes the unlocated path that HomeListTest covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity main = HomePages.main();
        HomeFragment home = HomePages.find(main, HomeFragment.class);
        RecyclerView list = home.requireView().findViewById(R.id.projectList);
        TextView city = home.requireView().findViewById(R.id.tv_address_top);
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10
                && "上海市".equals(city.getText().toString()), 10000);
        assertEquals("上海市", LocationUtil.Companion.getLocationBean().city);
        // which 1 marks the fix as Home's.
        assertEquals(1, LocationUtil.Companion.getLocationBean().which);
        // No toast: Home asked for the located city, not the fallback.
        assertFalse(ShadowToast.showedToast("当前定位城市待开通，已展示上海市的项目"));

        // the city picker's fix (which 2) is not Home's
        LocationHelperBean other = new LocationHelperBean();
        other.city = "杭州市";
        other.which = 2;
        // Posted straight on the bus, as the locator would post it for the city picker.
        LiveEventBus.get(LocationUtil.KEY, LocationHelperBean.class).post(other);
        AppHarness.pause();
        // Lets queued work run for a second before checking that nothing changed.
        AppHarness.idleUntil(() -> true, 1000);
        HomePages.laidOut(list);
        assertEquals("上海市", city.getText().toString());
        assertTrue(HomePages.joined(list).contains("滨江雅苑一期"));
    }
}
