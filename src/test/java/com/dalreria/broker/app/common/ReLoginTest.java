/*
 * Checks that an expired token turns the next request into a re-login dialog. The test logs in
 * through LoginModel and passes the splash to the main screen. It then uses the update check as
 * the request: first it must be answered normally. After the stub server expires the current
 * token, the same request must bring up the dialog. The dialog must resist back, and its button
 * must log out, finish the main screen and start the login screen in a new task. reLoginDialog and
 * find search the shown dialog's views by their text.
 */
package com.dalreria.broker.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.mvvm.model.LoginModel;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.utils.UpdateApkUtil;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wcy.android.utils.PreferenceUtils;
import org.wcy.android.utils.RxActivityTool;

import java.time.Duration;

/**
 * N7 (JOBS.md): the splash installs the re-login handler; when the server answers a request with
 * 401 (the token expired), RxDialogSure asks for a new login, and "立即重新登录" logs out and opens
 * the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReLoginTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server and a logged-out user with no token, so each test logs in itself.
        server = AppHarness.startServer();
        Taps.forgetEarlierTests();
        UserManager.getInstance().logout();
        JConstant.setToken("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anExpiredTokenAsksForANewLogin() throws Exception {
        // Logs in straight through the model, skipping the login screen, and waits until the user
        // counts as logged in.
        new LoginModel(RuntimeEnvironment.getApplication()).login("broker01", "Broker@2024");
        AppHarness.idleUntil(() -> UserManager.getInstance().isLogin(), 5000);

        // a returning user: the agreement was accepted on this version; the ad is skipped
        PreferenceUtils.setValue("initial", RxActivityTool.getAppVersionCode());
        Activity splash = AppHarness.launch();
        // the splash goes on to the settings a second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The countdown counts as ready only when it is visible and has text; clicking it skips
        // the ad.
        AppHarness.idleUntil(() -> splash.findViewById(R.id.tv_count_down).getVisibility() == View.VISIBLE
                && ((TextView) splash.findViewById(R.id.tv_count_down)).getText().length() > 0, 5000);
        splash.findViewById(R.id.tv_count_down).performClick();
        Intent[] next = new Intent[1];
        AppHarness.idleUntil(() -> (next[0] = AppHarness.nextStarted(splash)) != null, 5000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        // while the token is valid a request is answered as usual: no dialog
        UpdateApkUtil.Update(main, null);
        // The update dialog's title appearing shows that the request was answered as usual.
        AppHarness.idleUntil(() -> "发现新版本".equals(textOf(main, R.id.tv_title)), 5000);
        assertNull(reLoginDialog());

        // The server expires the very token the app now holds, so the next request is answered
        // with 401.
        server.expireToken(JConstant.getToken());
        // Toasts from the first request are cleared so they can't mix with the second one.
        ShadowToast.reset();
        UpdateApkUtil.Update(main, null);
        Dialog[] dialog = new Dialog[1];
        // Polls up to 5 s until a showing dialog carries the re-login button.
        AppHarness.idleUntil(() -> (dialog[0] = reLoginDialog()) != null, 5000);
        assertTrue(dialog[0].isShowing());
        assertTrue(AppHarness.texts(dialog[0].getWindow().getDecorView()).contains("登录已过期，请重新登录"));
        // it can't be dismissed: back leaves it showing
        dialog[0].onBackPressed();
        assertTrue(dialog[0].isShowing());

        // The button is found by its text, since the dialog's view ids aren't used here.
        View sure = find(dialog[0].getWindow().getDecorView(), "立即重新登录");
        assertNotNull(sure);
        sure.performClick();
        assertFalse(dialog[0].isShowing());
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(main.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_NEW_TASK while the main screen finishes.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static String textOf(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the activity has no such view, so polling on a missing title simply
        // keeps waiting.
        return view == null ? null : view.getText().toString();
    }

    /** The re-login dialog, when one is showing. */
    private static Dialog reLoginDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only while it is showing.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // The button text tells the re-login dialog apart from the update dialog, which is also a
        // dialog.
        return AppHarness.texts(dialog.getWindow().getDecorView()).contains("立即重新登录") ? dialog : null;
    }

    private static View find(View root, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the given
        // string; contentEquals also matches styled text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
