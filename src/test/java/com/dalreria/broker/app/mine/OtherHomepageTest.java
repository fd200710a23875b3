/*
 * Opens other users' homepages by passing a user id in the fragment arguments. It follows a broker
 * and checks that her fan count rises. It then opens a company page and switches its tabs, tries
 * to follow the logged-in account itself, and finally opens an id that has no homepage. Each page
 * is a separate activity built from the same login set up before the test.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.CorporateHomepageFragment;
import com.dalreria.broker.app.mine.ui.fragment.PeopleOtherFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Me26: another broker's homepage (as the who-viewed-me list opens it): following her adds me to
 * her fans; a company's homepage with its works, projects and activities tabs; following oneself
 * is refused; a homepage that doesn't exist shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OtherHomepageTest {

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
     * The homepage fragments read the target user from this bundle under the key BROKER_USER_ID;
     * the ids passed in are the server's fixture ids.
     */
    private static Bundle of(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("BROKER_USER_ID", id);
        return bundle;
    }

    @Test
    public void followABrokerAndSeeACompany() throws Exception {
        Activity page = MinePages.open(PeopleOtherFragment.class, of("u101"));
        MinePages.waitFor(page, "链家浦东店");
        assertTrue(AppHarness.texts(MinePages.root(page)).containsAll(Arrays.asList("王芳", "靠谱", "响应快", "十年浦东二手房经验")));
        TextView fans = page.findViewById(R.id.peopleTvFans);
        // The starting fan count is 1, so reaching 2 after the follow shows the count was
        // refreshed, not only the button label.
        assertEquals("1", fans.getText().toString());
        page.findViewById(R.id.mineRlAttention).performClick();
        MinePages.waitFor(page, "已关注");
        // The count changes asynchronously after the follow request, so the test polls it for up
        // to 10000 ms instead of asserting at once.
        AppHarness.idleUntil(() -> "2".equals(fans.getText().toString()), 10000);

        Activity company = MinePages.open(CorporateHomepageFragment.class, of("u104"));
        MinePages.waitFor(company, "安居地产官方主页");
        assertTrue(AppHarness.texts(MinePages.root(company)).containsAll(Arrays.asList("作品", "项目", "活动", "关注")));
        // Index 1 is the second tab of the company's tab layout; its list loads asynchronously, so
        // the test waits for a known entry before checking another.
        HomepagePages.tapTab(company.findViewById(R.id.mineCtl), 1);
        MinePages.waitFor(company, "静安华府");
        assertTrue(AppHarness.texts(MinePages.root(company)).contains("滨江雅苑"));

        // following oneself is refused before any request
        Activity self = MinePages.open(PeopleOtherFragment.class, of("1"));
        // Id "1" opens the logged-in account's own homepage, as the displayed nickname shows.
        MinePages.waitFor(self, "张经纪");
        self.findViewById(R.id.mineRlAttention).performClick();
        // The refusal shows only as a toast, so the test polls the latest toast text.
        AppHarness.idleUntil(() -> "不能关注自己".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);

        Activity missing = MinePages.open(PeopleOtherFragment.class, of("u999"));
        // An unknown id must end in the error text rather than an empty page.
        MinePages.waitFor(missing, "该用户主页不存在");
    }
}
