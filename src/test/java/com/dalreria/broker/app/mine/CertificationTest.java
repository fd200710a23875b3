/*
 * Drives store certification from the homepage editor under Robolectric. The editor opens the
 * certification page, and an empty submit must raise the shop-name toast. The address field starts
 * a map picker, and the test hands the picker's result back to the certification page itself. A
 * second submit then finishes the page. The map step depends on setup done first: the map SDK is
 * initialised, location permissions are granted, a last known GPS fix is seeded, and the geocoder
 * is loaded with two places before the tap. At the end a new certification page reads back the
 * sent name and the waiting state.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.baidu.mapapi.SDKInitializer;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.EditPeopleFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.wcy.android.ui.CommonActivity;

import java.util.Arrays;
import java.util.Locale;

/**
 * Me25: store certification from the homepage editor: refused without a shop name; the address
 * picked on the map (the places around the point tapped, from the device's geocoder); sent, and
 * then shown as being checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CertificationTest {

    /**
     * Each test gets a fresh server that setUp starts and tearDown stops, so what one test posts
     * does not reach another.
     */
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

    /**
     * Builds one geocoder result at a given point. The feature name is the text the test later
     * looks for on the map page and in the address field, and the address line puts the district
     * in front of that name.
     */
    private static Address place(String name, double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, "上海市浦东新区" + name);
        a.setLocality("上海市");
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    @Test
    public void certifyAStore() throws Exception {
        // the host's part: the map SDK set up at start, a located device, its geocoder's places
        Application app = RuntimeEnvironment.getApplication();
        // The map SDK is initialised before the map page is built, and its geocoder is then filled
        // through shadowOf below.
        SDKInitializer.initialize(app);
        // Both location permissions are granted and a GPS fix is placed as the last known
        // location, so the map page has a device position to start from. The fix is the same point
        // as the first place below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2397);
        here.setLongitude(121.4998);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity edit = MinePages.open(EditPeopleFragment.class, null);
        MinePages.waitFor(edit, "未认证经纪人");
        edit.findViewById(R.id.peopleTvToCertification).performClick();
        Activity cert = MinePages.openStarted(edit);
        MinePages.waitFor(cert, "提交");
        cert.findViewById(R.id.certificationTvSubmit).performClick();
        // The empty submit is checked only through the toast text; idleUntil polls for up to 10000
        // ms.
        AppHarness.idleUntil(() -> "请输入门店名称".equals(ShadowToast.getTextOfLatestToast()), 10000);

        ((EditText) cert.findViewById(R.id.certificationEtName)).setText("张伟房产工作室");
        cert.findViewById(R.id.certificationEtAddress).performClick();
        // The address field starts the picker as an intent. Robolectric does not launch it, so the
        // test builds that intent into its own activity.
        Intent pick = AppHarness.nextStarted(cert);
        Activity map = Robolectric.buildActivity(CommonActivity.class, pick).setup().get();
        // a tap on the map: the places around that point
        shadowOf(SDKInitializer.geocoder()).setFromLocation(Arrays.asList(place("陆家嘴金融中心", 31.2397, 121.4998), place("东方明珠", 31.2397, 121.4996)));
        android.view.View mapView = map.findViewById(R.id.mapView);
        // The touches are sent only once the map view has a width. A view that has not been laid
        // out has no area for the point at (100,100).
        AppHarness.idleUntil(() -> mapView.getWidth() > 0, 5000);
        // A down and an up at the same point, 10 ms apart, make a tap rather than a drag.
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        MinePages.waitFor(map, "东方明珠");
        AppHarness.pause();
        map.findViewById(R.id.tvAddLoc).performClick();
        // The picker must finish with RESULT_OK. Its result intent is then passed to the
        // certification page with receiveResult, because activities built separately get no
        // results routed between them.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        shadowOf(cert).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // The field receives the first place's feature name, not its full address line.
        AppHarness.idleUntil(() -> "陆家嘴金融中心".equals(((EditText) cert.findViewById(R.id.certificationEtAddress)).getText().toString()), 10000);

        AppHarness.pause();
        cert.findViewById(R.id.certificationTvSubmit).performClick();
        // With the name and address set, the second submit counts as sent once the page starts
        // finishing.
        AppHarness.idleUntil(cert::isFinishing, 10000);

        // A newly opened certification page reads the state back from the server, so the sent shop
        // name and the waiting message both come from what was submitted.
        Activity again = MinePages.open(com.dalreria.broker.app.mine.ui.fragment.CertificationFragment.class, null);
        MinePages.waitFor(again, "认证中请耐心等待!");
        MinePages.waitFor(again, "张伟房产工作室");
    }
}
