package com.dalreria.broker.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.common.ui.SplashActivity;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.wcy.android.ui.CommonActivity;
import org.wcy.android.utils.PreferenceUtils;
import org.wcy.android.utils.RxActivityTool;

import java.time.Duration;

/**
 * N5 (JOBS.md): a link broker://app/open?type=&value= opens the app; the splash keeps it as
 * "shareValue" and the main screen opens its page once a user is in, also when it is already open.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * The expected fragment class comes from what ARouter builds for this route, and a null result
     * shows that the route's module is absent.
     */
    private static final String ACTIVITY_ROUTE = "/home/ActDetailNewFragment";

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        Routes.onThisApplication();
        Taps.forgetEarlierTests();
        // Clearing the user and the token sends the splash to login, unless a test logs a user in
        // itself.
        UserManager.getInstance().logout();
        JConstant.setToken("");
        // a returning user: the agreement was accepted on this version
        PreferenceUtils.setValue("initial", RxActivityTool.getAppVersionCode());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anActivityLinkIsKeptThroughTheLoginAndOpenedOnTheMainScreen() throws Exception {
        Activity splash = openLink("broker://app/open?type=0&value=12");
        // The splash joins type and value with a comma, so type=0&value=12 is kept as "0,12".
        assertEquals("0,12", PreferenceUtils.getValue("shareValue", ""));
        Intent next = passSplash(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.accountEt)).setText("broker01");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("Broker@2024");
        ((CheckBox) login.findViewById(R.id.ckAgreementPWD)).setChecked(true);
        // With the account, password and agreement box filled, this login must lead to the main
        // screen.
        login.findViewById(R.id.passwordBtn).performClick();
        Intent[] main = new Intent[1];
        AppHarness.idleUntil(() -> (main[0] = AppHarness.nextStarted(login)) != null, 5000);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        // Setting up the main screen takes the kept link, so the preference is empty again.
        assertEquals("", PreferenceUtils.getValue("shareValue", ""));
        Intent opened = AppHarness.nextStarted(mainActivity);
        Object page = ARouter.getInstance().build(ACTIVITY_ROUTE).navigation();
        // navigation() returns null when no module registers the route, so the test accepts builds
        // with and without the page.
        if (page == null) {
            // the activity page's module (home) is not in this build: nothing opens
            assertNull(opened);
        } else {
            assertNotNull(opened);
            assertEquals(page.getClass().getName(), opened.getStringExtra(CommonActivity.FRAGMENT_NAME));
            assertEquals("12", opened.getStringExtra("processActivityId"));
        }
    }

    @Test
    public void aLinkWithoutAValueOpensNothing() throws Exception {
        // A user and a token set up front send the splash straight to the main screen instead of
        // login.
        UserManager.getInstance().setUserInfo(1, "张伟");
        UserManager.getInstance().setToken("any");
        Activity splash = openLink("broker://app/open?type=0");
        // A missing value is stored as the text null, as in "0,null", and the main screen opens
        // nothing for it.
        assertEquals("0,null", PreferenceUtils.getValue("shareValue", ""));
        Intent next = passSplash(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("", PreferenceUtils.getValue("shareValue", ""));
        assertNull(AppHarness.nextStarted(main));
    }

    @Test
    public void aLinkOpenedOverTheRunningMainScreenOpensItsPageOnce() throws Exception {
        UserManager.getInstance().setUserInfo(1, "张伟");
        UserManager.getInstance().setToken("any");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first setup opens nothing, so any later start comes from the link alone.
        assertNull(AppHarness.nextStarted(main.get()));
        main.pause();
        // the splash keeps the link and closes, bringing the main screen back
        assertTrue(openLink("broker://app/open?type=0&value=505").isFinishing());
        // On resume the running main screen reads the kept link and starts the page for value 505.
        main.resume();
        Intent opened = AppHarness.nextStarted(main.get());
        assertNotNull(opened);
        assertEquals("505", opened.getStringExtra("processActivityId"));
        // A second resume finds the preference already empty, so no page starts again.
        main.pause().resume();
        assertNull(AppHarness.nextStarted(main.get()));
    }

    private static Activity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setPackage limits resolution to this app, so the assertion below checks the app's own
        // intent filter.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // the manifest's launcher takes the link
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // setup runs create, start and resume, and by its end the link is stored, as the first
        // test checks.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The settings load a second after the splash shows; the ad is skipped. */
    private static Intent passSplash(Activity splash) throws InterruptedException {
        // The 1.1 s idle passes the one-second delay before the settings are fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The countdown counts as ready only once it is visible and has text; clicking it skips
        // the ad.
        AppHarness.idleUntil(() -> splash.findViewById(R.id.tv_count_down).getVisibility() == View.VISIBLE
                && ((TextView) splash.findViewById(R.id.tv_count_down)).getText().length() > 0, 5000);
        splash.findViewById(R.id.tv_count_down).performClick();
        Intent[] next = new Intent[1];
        // Polls for up to 5 s until the splash starts its next screen; the one-element array holds
        // the result because a lambda can't assign a local.
        AppHarness.idleUntil(() -> (next[0] = AppHarness.nextStarted(splash)) != null, 5000);
        return next[0];
    }
}
