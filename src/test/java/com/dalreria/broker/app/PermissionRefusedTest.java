/*
 * Builds MainActivity, observes the location channel and clears earlier state, then starts
 * LocationUtil with 1. The request the shadow activity records must name exactly the two location
 * permissions, and denying it through answer and then pausing must leave nothing posted. A second
 * start raises a new request. That request is granted both in the shadow application and in the
 * dispatched result, after which a bean naming the default city is posted.
 */
package com.dalreria.broker.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.location.LocationUtil;
import com.dalreria.broker.app.location.entity.LocationHelperBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * @Permissions refused: LocationUtil.start (location permissions, rejectExecute = false) asks the
 * user; refused, it doesn't run; asked again and granted, it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRefusedTest {

    /**
     * The order LocationUtil must ask in; assertArrayEquals compares order as well as content.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The user's answer to the permission dialog, delivered to the activity as the system does. */
    private static void answer(Activity activity, ShadowActivity.PermissionsRequest request, int result) {
        // Every requested permission gets the same answer: two permissions and DENIED give two
        // DENIED entries.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // The extras under which the platform hands permission names and results to
        // dispatchRequestPermissionsResult.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The method is not public, so it is reached by reflection; calling it hands the result to
        // the activity as a real dialog's answer would.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
    }

    @Test
    public void refusedLocationDoesNotLocateUntilGranted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationHelperBean[] posted = new LocationHelperBean[1];
        LiveEventBus.get(LocationUtil.KEY, LocationHelperBean.class)
                .observeForever((Observer<LocationHelperBean>) bean -> posted[0] = bean);
        // Idling delivers any sticky event the bus kept from earlier, which the next line then
        // discards.
        shadowOf(Looper.getMainLooper()).idle();
        posted[0] = null;
        LocationUtil.Companion.setLocationSuccess(false);

        LocationUtil.Companion.start(1);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        assertArrayEquals(LOCATION, asked.requestedPermissions);
        answer(main, asked, PackageManager.PERMISSION_DENIED);
        // Lets delayed work run before checking that nothing was posted.
        AppHarness.pause();
        assertNull(posted[0]);

        LocationUtil.Companion.start(1);
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertNotNull(again);
        // Granted in the shadow application too, so permission checks made after the answer
        // succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        answer(main, again, PackageManager.PERMISSION_GRANTED);
        AppHarness.idleUntil(() -> posted[0] != null, 2000);
        assertEquals("上海市", posted[0].city);
    }
}
