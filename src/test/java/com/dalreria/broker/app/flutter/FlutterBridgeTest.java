/*
 * Tests the bridge between the app and a Flutter page hosted by FlutterBoost, after logging in
 * through the login model against a stub server. The router is checked to open only known pages
 * and to pass on a path without its query. The test then plays the Dart side: it calls the app's
 * method channel for shared data and pushes native routes. It checks that the add-customer and
 * recommend pages open filled with the customer it sent.
 */
package com.dalreria.broker.app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.mvvm.model.LoginModel;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.customer.ui.RecordCustomerFragment;
import com.dalreria.broker.app.home.HomePages;
import com.dalreria.broker.app.home.ui.ReportFragment;
import com.dalreria.broker.app.home.utils.FlutterRouter;
import com.dalreria.comm.library.utils.YjUtil;
import com.dalreria.stubserver.BrokerServer;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** N9: a Flutter page opened from the app asks for the native data and opens native pages. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        // Logs in with the stub server's account and waits until the user manager reports a login,
        // because later checks read its token.
        new LoginModel(RuntimeEnvironment.getApplication()).login("broker01", "Broker@2024");
        AppHarness.idleUntil(() -> UserManager.getInstance().isLogin(), 10000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the Flutter side gets back from a call on the app's channel. */
    private static Object[] callFromDart(String method) {
        // Slot 0 receives a success result and slot 1 a marker for an unimplemented method; the
        // array is returned as soon as send returns, so a reply that comes later is not seen.
        Object[] answer = {null, null};
        FlutterBoost.instance().getEngine().getDartExecutor().send("com.yjy.platform.channel.data",
                new MethodCall(method, null), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void notImplemented() {
                        answer[1] = "notImplemented";
                    }
                });
        return answer;
    }

    @Test
    public void flutterPageGetsNativeDataAndOpensAddCustomer() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a page that is neither a Flutter page nor a native one opens nothing
        assertFalse(FlutterRouter.INSTANCE.openPageByUrl(main, "/noSuchPage", null));
        // An unknown path returns false and starts no activity.
        assertNull(AppHarness.nextStarted(main));

        Map<String, Object> params = new HashMap<>();
        params.put("activityType", 1);
        params.put("id", "7");
        // A known Flutter path with params opens the Flutter host activity; the url extra it
        // carries has the query string dropped.
        assertTrue(FlutterRouter.INSTANCE.openPageByUrl(main, "/recommendRecordPage?from=act", params));
        Intent started = AppHarness.nextStarted(main);
        assertEquals(MyBoostFlutterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/recommendRecordPage", started.getStringExtra("url"));
        Activity flutterPage = Robolectric.buildActivity(MyBoostFlutterActivity.class, started).setup().get();

        // the page asks for the app's public data over the channel
        Object[] answer = callFromDart("getNativePublicData");
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) answer[0];
        // The token must be non-empty, or matching it against the map would prove nothing; the
        // header string must contain it, and the base URL must equal the app's.
        String token = UserManager.getInstance().getUserInfo().token;
        assertFalse(token.isEmpty());
        assertEquals(token, data.get("token"));
        assertTrue(((String) data.get("header")).contains(token));
        assertEquals(YjUtil.url, data.get("baseUrl"));
        // A method the app does not handle answers notImplemented.
        assertEquals("notImplemented", callFromDart("getNativeData")[1]);

        // the page pushes the native add-customer page with a name and a phone
        Map<String, Object> customer = new HashMap<>();
        customer.put("name", "周敏");
        customer.put("phone", "13900000012");
        // A push from the Dart side opens the native add-customer form, prefilled with the name
        // and phone from the route's arguments.
        FlutterBoost.instance().getPlugin().pushNativeRoute("/native/entryCustomerPage", customer, 0);
        RecordCustomerFragment form = HomePages.follow(flutterPage, RecordCustomerFragment.class);
        assertEquals("周敏", ((EditText) form.requireView().findViewById(R.id.edit_cusName)).getText().toString());
        assertEquals("13900000012", ((EditText) form.requireView().findViewById(R.id.edit_cusPhone)).getText().toString());

        // and the recommend page, to report that customer to a building
        FlutterBoost.instance().getPlugin().pushNativeRoute("/native/recommendToBuildingPage", customer, 0);
        // The same arguments prefill the recommend page, where the phone is shown in a TextView
        // rather than an editable field.
        ReportFragment report = HomePages.follow(flutterPage, ReportFragment.class);
        assertEquals("周敏", ((EditText) report.requireView().findViewById(R.id.tv_customerName)).getText().toString());
        assertEquals("13900000012", ((TextView) report.requireView().findViewById(R.id.tv_customerTel)).getText().toString());
    }
}
