/*
 * Drives the Message tab of the main screen against a stub server started for each test, with
 * broker01 logged in by a direct HTTP call in setUp. The one test waits for the category list to
 * fill, checks the titles and each category's newest item, reads the unread figure on the tab
 * badge, taps the clear button and waits for the badge and dots to go, then taps the visitors row.
 * Two recursive helpers walk the fragment tree and the view tree, looking for a visible fragment
 * of a class and counting visible unread dots.
 */
package com.dalreria.broker.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.customer.ui.MyVisitorsFragment;
import com.dalreria.stubserver.BrokerServer;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** M1: the Message tab lists the categories with their newest item and unread counts; the tab badge shows the total; clearing marks all read; 访客消息 opens the Customer tab's visitors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MessageCentreTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        // The login runs before any activity is built, so the main screen starts with the user and
        // token already held by UserManager.
        MessageTabs.login(server.getBaseUrl(), "broker01", "Broker@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void categoriesCountsAndClearAll() throws Exception {
        MainActivity main = MessageTabs.openMessageTab();
        CommonTabLayout tabs = main.findViewById(com.dalreria.broker.app.common.R.id.mainTabLayout);
        // This text is taken as the sign that the list has been filled; the checks after it read
        // one snapshot of the screen's texts.
        AppHarness.idleUntil(() -> AppHarness.texts(main.getWindow().getDecorView()).contains("本周带看冠军经验分享"), 10000);
        List<String> texts = AppHarness.texts(main.getWindow().getDecorView());
        // The snapshot is the failure message, so a failure shows what the screen held.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("佣金进度提醒", "反馈/回复", "举报处理结果",
                "到期提醒", "分配提醒", "汇金小秘书", "系统消息", "访客消息", "零钱消息")));
        // newest of each category, the small-change amount with its sign
        assertTrue(texts.contains("万科翡翠公园佣金上调"));
        assertTrue(texts.contains("您好，已为您同步案场数据，客户状态已更新为已到访。"));
        assertTrue(texts.contains("+ 8.80"));
        // 12 unread notices and 1 unread feedback reply reach the tab badge
        AppHarness.idleUntil(() -> tabs.getMsgView(2).getVisibility() == View.VISIBLE, 5000);
        // The badge is tab index 2's message view; clearing has to hide it before the dots are
        // counted, since both update only after the server answers.
        assertEquals("13", tabs.getMsgView(2).getText().toString());

        main.findViewById(com.dalreria.broker.app.message.R.id.ivClearUnread).performClick();
        AppHarness.idleUntil(() -> tabs.getMsgView(2).getVisibility() != View.VISIBLE, 5000);
        AppHarness.idleUntil(() -> unreadDots(main.getWindow().getDecorView()) == 0, 5000);

        // 访客消息: the Customer tab, on its visitors
        AppHarness.tapRow(main.getWindow().getDecorView(), "访客消息");
        // The Customer tab is index 1; the visitors fragment may sit under another fragment, so
        // visible() searches nested managers.
        AppHarness.idleUntil(() -> tabs.getCurrentTab() == 1 && visible(main.getSupportFragmentManager(), MyVisitorsFragment.class), 5000);
    }

    /**
     * Depth-first over the manager's fragments; because of the short-circuit, a fragment's
     * children are searched only when that fragment is itself visible.
     */
    private static boolean visible(androidx.fragment.app.FragmentManager fm, Class<?> cls) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f.isVisible() && (cls.isInstance(f) || visible(f.getChildFragmentManager(), cls))) return true;
        }
        return false;
    }

    /**
     * Counts every view with the ivUnread id whose own visibility is VISIBLE, over the whole tree;
     * a parent's visibility is not checked.
     */
    private static int unreadDots(View view) {
        int count = 0;
        if (view.getId() == com.dalreria.broker.app.message.R.id.ivUnread && view.getVisibility() == View.VISIBLE) {
            count++;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += unreadDots(group.getChildAt(i));
            }
        }
        return count;
    }
}
