/*
 * Opens the real-name page by its route, as the report gates do, and checks its validation and its
 * verified state. The test logs in as a second broker whose page first shows 未认证. A submit with no
 * name and a submit with a short ID number are each refused by toast. A full-length number then
 * succeeds and finishes the activity. Reopening the page must show 已认证, with the sent name and
 * number and a disabled name field.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.base.route.RouteNavigation;
import com.dalreria.broker.app.mine.ui.fragment.RealNameFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The real-name gate's page (/mine/real_name_fragment), opened by its route as the report gates do. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        HomePages.login("broker02", "Agent#5678");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static RealNameFragment open(FragmentActivity from) throws Exception {
        // Only the class of the routed fragment is used; it is cast unchecked to
        // RealNameFragment's class and opened with null arguments.
        Fragment page = RouteNavigation.navigates("/mine/real_name_fragment");
        return HomePages.open(from, (Class<RealNameFragment>) page.getClass(), null);
    }

    @Test
    public void verifyAfterTwoMistakes() throws Exception {
        FragmentActivity main = HomePages.main();
        RealNameFragment page = open(main);
        HomePages.waitText(page.requireView(), "未认证");
        EditText name = page.requireView().findViewById(R.id.et_real_name);
        EditText id = page.requireView().findViewById(R.id.et_id_code);

        page.requireView().findViewById(R.id.tv_real_name_submit).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        name.setText("李娜");
        // A 14-character number passes the name check but is refused by the ID check, unlike the
        // 18-character one accepted below.
        id.setText("11010119900307");
        AppHarness.pause();
        page.requireView().findViewById(R.id.tv_real_name_submit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        // 18 characters ending in X is the form that is accepted.
        id.setText("11010119900307123X");
        AppHarness.pause();
        page.requireView().findViewById(R.id.tv_real_name_submit).performClick();
        // Success is detected by the toast text, polled up to 10000 ms, after which the host
        // activity must be finishing.
        AppHarness.idleUntil(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(page.requireActivity().isFinishing());

        // opened again: verified, with the name and number sent
        RealNameFragment again = open(main);
        HomePages.waitText(again.requireView(), "已认证");
        assertEquals("李娜", ((EditText) again.requireView().findViewById(R.id.et_real_name)).getText().toString());
        assertEquals("11010119900307123X", ((EditText) again.requireView().findViewById(R.id.et_id_code)).getText().toString());
        // A verified page keeps the name field disabled, so the stored name can't be edited.
        assertFalse(again.requireView().findViewById(R.id.et_real_name).isEnabled());
    }
}
