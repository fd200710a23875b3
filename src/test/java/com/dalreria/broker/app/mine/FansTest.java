/*
 * Walks from the homepage to the fans list and follows one fan back, checking that only her row
 * turns mutual. It then switches to the friends tab and waits for her to appear there. The friends
 * page is reached through the pager's inner RecyclerView, because ViewPager2 holds its pages as
 * items of that view.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.PeopleFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Me27: from my homepage, my fans (王芳 and 王强 follow me, I follow neither: "回关"); following
 * one back makes it mutual, and she then is among my friends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FansTest {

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
    public void followBackAFan() throws Exception {
        Activity people = MinePages.open(PeopleFragment.class, null);
        MinePages.waitFor(people, "张经纪");
        people.findViewById(R.id.peopleRlFans).performClick();
        Activity fans = MinePages.openStarted(people);
        MinePages.waitFor(fans, "王强");
        assertTrue(AppHarness.texts(MinePages.root(fans)).containsAll(Arrays.asList("我的粉丝", "王芳", "王强", "回关")));

        // Only 王芳's row is tapped, so 王强's row must still show 回关 afterwards.
        HomepagePages.row(MinePages.root(fans), "王芳").findViewById(R.id.friendTvAttention).performClick();
        MinePages.waitFor(fans, "互相关注");
        assertTrue(AppHarness.texts(HomepagePages.row(MinePages.root(fans), "王强")).contains("回关"));

        // a tap on the third tab
        HomepagePages.tapTab(fans.findViewById(R.id.friendCTL), 2);
        MinePages.waitFor(fans, "我的好友");
        // ViewPager2's first child is its RecyclerView. The holder for page 2 may not exist until
        // it has been bound, which is why the poll checks it for null.
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView)
                ((androidx.viewpager2.widget.ViewPager2) fans.findViewById(R.id.friendVp)).getChildAt(0);
        AppHarness.idleUntil(() -> {
            androidx.recyclerview.widget.RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(2);
            return page != null && AppHarness.texts(page.itemView).contains("王芳");
        }, 10000);
        // 王强 is still only a fan, so the friends page must not list him.
        assertTrue(!AppHarness.texts(pages.findViewHolderForAdapterPosition(2).itemView).contains("王强"));
    }
}
