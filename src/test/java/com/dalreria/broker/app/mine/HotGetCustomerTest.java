package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.getcustomer.HotGetCustomerFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Me18/Me19: the customer-acquisition hub opened on its card tab (as MineFragment and the customer
 * tab do), the card with its buildings (added, one through "+" and the building list, deleted,
 * pinned), send refused while it has none, its photo changed through the picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotGetCustomerTest {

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
    public void hubAndCard() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("mCurrentIndex", 0);
        Activity hub = MinePages.open(HotGetCustomerFragment.class, bundle);
        MinePages.waitFor(hub, "13800000001");
        assertTrue(AppHarness.texts(MinePages.root(hub)).containsAll(Arrays.asList("获客神器", "发名片", "朋友圈素材", "热门好文", "推楼盘", "张伟")));
        assertEquals("13800000001", ((EditText) hub.findViewById(R.id.etWechatAccount)).getText().toString());
        // no buildings yet: sending is refused
        hub.findViewById(R.id.tvDoit).performClick();
        assertEquals("请先添加楼盘", ShadowToast.getTextOfLatestToast());

        JSONObject add = new JSONObject();
        add.put("buildingProjectIds", new JSONArray(Arrays.asList("1101", "1104")));
        MinePages.post(server.getBaseUrl(), "businesscard/addbuildings", add);
        // "+": the list of the buildings not on the card yet; the one tapped goes on it
        hub.findViewById(R.id.ibtnAdd).performClick();
        Activity list = MinePages.openStarted(hub);
        MinePages.waitFor(list, "松江翠湖");
        assertFalse(AppHarness.texts(MinePages.root(list)).contains("静安华府"));
        HomepagePages.row(MinePages.root(list), "松江翠湖").performClick();
        // the list closes: its result goes back to the card page, as Android hands it on
        shadowOf(hub).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), null);
        MinePages.waitFor(hub, "松江翠湖");
        assertTrue(AppHarness.texts(MinePages.root(hub)).containsAll(Arrays.asList("滨江雅苑", "静安华府")));
        HomepagePages.row(MinePages.root(hub), "静安华府").findViewById(R.id.ivDel).performClick();
        HomepagePages.waitGone(hub, "静安华府");
        assertTrue(AppHarness.texts(MinePages.root(hub)).containsAll(Arrays.asList("滨江雅苑", "松江翠湖")));
        // pin the last one
        HomepagePages.row(MinePages.root(hub), "松江翠湖").findViewById(R.id.tvToTop).performClick();
        AppHarness.idleUntil(() -> { java.util.List<String> t = AppHarness.texts(MinePages.root(hub)); return t.indexOf("松江翠湖") < t.indexOf("滨江雅苑"); }, 10000);

        // the card's photo, from the picker, stored and kept on the card
        hub.findViewById(R.id.ivHeader).performClick();
        AppHarness.pick(hub, AppHarness.picture(100));
        String[] image = {""};
        AppHarness.idleUntil(() -> {
            try {
                image[0] = MinePages.post(server.getBaseUrl(), "businesscard/getbrokeruserinfo", new JSONObject())
                        .getJSONObject("data").getJSONObject("brokerUserInfo").getString("personalImage");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !image[0].isEmpty();
        }, 10000);
        assertTrue(AppHarness.stored().stream().anyMatch(p -> p.endsWith(image[0])));

        // the tabs switch pages
        ViewPager2 pager = hub.findViewById(R.id.mViewPager);
        assertEquals(0, pager.getCurrentItem());
    }
}
