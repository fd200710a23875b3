package com.dalreria.broker.app.home;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.ui.ActDetailNewFragment;
import com.dalreria.broker.app.home.ui.HomeFragment;
import com.dalreria.broker.app.home.ui.HotEventsFragment;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;

/** Steps the activity tests share: the Home tab's activity cards, the hot-activity list, a page. */
public final class ActivityPages {
    private ActivityPages() {
    }

    /** The Home tab's activity cards, once shown: the big card (first type) and the grid of two. */
    static HomeFragment homeWithActivities(FragmentActivity main) throws Exception {
        HomeFragment home = HomePages.find(main, HomeFragment.class);
        View grid = home.requireView().findViewById(R.id.headbottomrecyclerView);
        AppHarness.idleUntil(() -> grid.isShown() && ((RecyclerView) grid).getAdapter().getItemCount() == 2, 10000);
        return home;
    }

    /** The hot-activity list a card opened, once it shows the given activity. */
    static HotEventsFragment hotEvents(Activity from, String shows) throws Exception {
        HotEventsFragment page = HomePages.follow(from, HotEventsFragment.class);
        AppHarness.idleUntil(() -> HomePages.joined(rows(page)).contains(shows), 10000);
        return page;
    }

    static RecyclerView rows(HotEventsFragment page) {
        return HomePages.laidOut(((EmptyLayout) page.requireView().findViewById(R.id.mEmptyLayout)).getListView());
    }

    /** Home's big card (articles to share) → the list → the activity's page. */
    static ActDetailNewFragment articleActivity(FragmentActivity main, String name, String shows) throws Exception {
        homeWithActivities(main).requireView().findViewById(R.id.mRlOneyOne).performClick();
        return open(hotEvents(main, name), name, shows);
    }

    /** Home's invite card → the list → the invite activity's page. */
    static ActDetailNewFragment inviteActivity(FragmentActivity main) throws Exception {
        RecyclerView grid = HomePages.laidOut(homeWithActivities(main).requireView().findViewById(R.id.headbottomrecyclerView));
        AppHarness.tapRow(grid, "邀请好友");
        return open(hotEvents(main, "邀请经纪人注册"), "邀请经纪人注册", "每邀请一位经纪人注册奖励10元");
    }

    static ActDetailNewFragment open(HotEventsFragment list, String name, String shows) throws Exception {
        AppHarness.tapRow(rows(list), name);
        ActDetailNewFragment detail = HomePages.follow(list.requireActivity(), ActDetailNewFragment.class);
        HomePages.waitText(detail.requireView(), shows);
        return detail;
    }

    /** The activity page's row showing the text, laid out. */
    static View item(ActDetailNewFragment detail, String text) {
        RecyclerView list = HomePages.laidOut(detail.requireView().findViewById(R.id.shareRcy));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + HomePages.joined(list));
    }

    /** Taps a page's share button, then the panel's option (ll_left a chat, ll_min Moments): what reached WeChat. */
    static String share(Activity host, View button, int option) throws InterruptedException {
        org.robolectric.shadows.ShadowLog.clear();
        button.performClick();
        AppHarness.idleUntil(() -> host.findViewById(option) != null, 5000);
        host.findViewById(option).performClick();
        return sharedToWeChat();
    }

    /** The last share the app handed to WeChat (WxShareManager's log line). */
    public static String sharedToWeChat() throws InterruptedException {
        String[] line = new String[1];
        AppHarness.idleUntil(() -> {
            for (org.robolectric.shadows.ShadowLog.LogItem item
                    : org.robolectric.shadows.ShadowLog.getLogsForTag("WxShareManager")) {
                if (item.msg.startsWith("share ")) {
                    line[0] = item.msg;
                }
            }
            return line[0] != null;
        }, 10000);
        return line[0];
    }
}
