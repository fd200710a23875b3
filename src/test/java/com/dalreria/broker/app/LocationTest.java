/*
 * Grants both location permissions, builds MainActivity and observes the LocationUtil.KEY bus
 * channel into a one-slot array. It then clears that slot, LocationUtil's success flag and its
 * stored bean, so only events from the test count. One test gives the shadow LocationManager a
 * last known GPS fix and starts locating with 2; the other gives no fix and starts with 1. Both
 * expect a posted bean marked unsuccessful that names the same default city, and the first also
 * checks that the value passed to start comes back as which.
 */
package com.dalreria.broker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.location.LocationUtil;
import com.dalreria.broker.app.location.entity.LocationHelperBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** N10: locating the user, with the location permissions granted, posts the "location" event. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Written by the observer; null means nothing has been posted since setUp cleared it.
     */
    private final LocationHelperBean[] posted = new LocationHelperBean[1];

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        LiveEventBus.get(LocationUtil.KEY, LocationHelperBean.class)
                .observeForever((Observer<LocationHelperBean>) bean -> posted[0] = bean);
        // the bus keeps the last event of an earlier test: only what comes after counts
        shadowOf(Looper.getMainLooper()).idle();
        posted[0] = null;
        // State held on the companion outlives a single test, so it is reset along with the
        // observed slot.
        LocationUtil.Companion.setLocationSuccess(false);
        LocationUtil.Companion.setLocationBean(null);
    }

    @Test
    public void aFixWhosePlaceIsUnknownCountsAsNotLocated() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // A fix at these coordinates still gives an unsuccessful result, as the assertions below
        // require.
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        LocationUtil.Companion.start(2);
        AppHarness.idleUntil(() -> posted[0] != null, 2000);
        assertFalse(posted[0].isSuccess);
        assertEquals("上海市", posted[0].city);
        assertEquals(2, posted[0].which);
        assertFalse(LocationUtil.Companion.isLocationSuccess());
    }

    @Test
    public void withoutAFixShanghaiIsPostedAsNotLocated() throws Exception {
        LocationUtil.Companion.start(1);
        AppHarness.idleUntil(() -> posted[0] != null, 2000);
        assertFalse(posted[0].isSuccess);
        assertEquals("上海市", posted[0].city);
    }
}
