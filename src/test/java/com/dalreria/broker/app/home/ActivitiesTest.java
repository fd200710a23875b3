/*
 * Covers the activity pages reached from the Home tab against a stub server, logging in and
 * clearing the log buffer before each test. It tests the hot activities list filtered by type and
 * city, and the pop-up's list when no location is known. It also covers an invite activity's page
 * with its rules and two share targets, and the Flutter record pages its links open. One test
 * instead checks the repository layer directly: an exception thrown by a page's own callback must
 * reach the main thread unchanged rather than be reported as a parse failure.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.ui.ActDetailNewFragment;
import com.dalreria.broker.app.home.ui.HomeFragment;
import com.dalreria.broker.app.home.ui.HotEventsFragment;
import com.dalreria.broker.app.home.ui.RichTextFragment;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.stubserver.BrokerServer;
import com.prinolor.app.lib.network.exception.ApiException;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * H9 (hot activities, from the Home tab's activity cards), H10 (an activity's page: rules and
 * share) and H11 (its record links open the Flutter record pages).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        HomePages.login("broker01", "Broker@2024");
        // Cleared so that share results read back from the log come only from this test.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hotActivitiesByTypeAndCity() throws Exception {
        FragmentActivity main = HomePages.main();
        HomeFragment home = ActivityPages.homeWithActivities(main);
        // the big card: the city's first type (articles to share), its two activities
        home.requireView().findViewById(R.id.mRlOneyOne).performClick();
        // The big card opens the hot events page for the city's first activity type; its rows must
        // show the listed activity with its participant count, and the header must show the
        // located city.
        HotEventsFragment page = ActivityPages.hotEvents(main, "滨江雅苑好文分享");
        String shown = HomePages.joined(ActivityPages.rows(page));
        assertTrue(shown, shown.contains("星河湾楼书分享") && shown.contains("已参与：120人"));
        assertEquals("上海市", ((android.widget.TextView) page.requireView().findViewById(R.id.tv_location)).getText().toString());

        // another type's tab: the city's recommendation activity
        RecyclerView tabs = HomePages.laidOut(page.requireView().findViewById(R.id.recyclerView_button));
        // The type tabs are a RecyclerView that is laid out first so its rows exist to be tapped;
        // after the wait for the new type's activity, the first type's activity must be gone.
        AppHarness.tapRow(tabs, "推荐客户");
        AppHarness.idleUntil(() -> HomePages.joined(ActivityPages.rows(page)).contains("推荐客户赢万元"), 10000);
        assertFalse(HomePages.joined(ActivityPages.rows(page)).contains("滨江雅苑好文分享"));

        // a city picked without activities: no list, no city to switch
        Intent picked = new Intent().putExtra("cityName", "南京市");
        // Hands the page a city result directly, with request code 101 and a city that has no
        // activities: the location label hides and the list is no longer shown.
        page.onActivityResult(101, Activity.RESULT_OK, picked);
        AppHarness.idleUntil(() -> !page.requireView().findViewById(R.id.tv_location).isShown(), 10000);
        assertFalse(ActivityPages.rows(page).isShown());
    }

    /** Home's pop-up 去看看, the user not located: every city's activities; 502's page. */
    @Test
    public void popupWithoutLocationListsEveryCity() throws Exception {
        FragmentActivity main = HomePages.main();
        AppHarness.idleUntil(() -> main.findViewById(R.id.tv_go) != null, 10000);
        // Without a location, the pop-up's go button lists activities from every city; the open
        // helper then enters the named activity and checks its page.
        main.findViewById(R.id.tv_go).performClick();
        ActivityPages.open(ActivityPages.hotEvents(main, "星河湾楼书分享"), "星河湾楼书分享", "楼书分享拿现金");
    }

    @Test
    public void activityPageShowsRulesAndShares() throws Exception {
        FragmentActivity main = HomePages.main();
        ActDetailNewFragment detail = ActivityPages.inviteActivity(main);
        String shown = HomePages.joined(detail.requireView());
        assertTrue(shown, shown.contains("邀请注册拿现金") && shown.contains("邀请记录"));
        assertTrue(shown, shown.contains("我的收益") && shown.contains("活动海报"));
        assertFalse(shown, shown.contains("邀请好友|"));   // a tab the server marks hidden (status 0)

        // the rules open as rich text
        detail.requireView().findViewById(R.id.activityRule).performClick();
        // The rules button leads to a rich text page, whose content must include the reward text.
        RichTextFragment rules = HomePages.follow(detail.requireActivity(), RichTextFragment.class);
        assertTrue(rules.getRichTextContent().contains("每人奖励10元"));

        // invite: the share panel, to Moments (the card drawn with the user, the activity's link),
        // then on the same page to a WeChat chat as the activity's mini program card
        View invite = detail.requireView().findViewById(R.id.tvInvite);
        // Each share opens the panel from the invite button and picks a target, and the returned
        // text carries the share's parameters: a titled link for Moments, then a mini program card
        // pointing at activity 503 for a chat.
        String moments = ActivityPages.share(detail.requireActivity(), invite, R.id.ll_min);
        assertTrue(moments, moments.contains("scene=1 title=邀请经纪人注册"));
        // The drawn card carries the logged-in user's nickname.
        assertEquals("张伟", ((TextView) detail.requireView().findViewById(R.id.tv_userNickName)).getText().toString());
        String line = ActivityPages.share(detail.requireActivity(), invite, R.id.ll_left);
        assertTrue(line, line.contains("pages/activity/detail?id=503") && line.contains("title=邀请经纪人注册"));
    }

    /** What a page's own observer throws is thrown on the main thread as it is, not told as 数据解析失败. */
    @Test
    public void observersExceptionIsNoParseFailure() throws Exception {
        List<String> failures = new ArrayList<>();
        // Sends a real request through the repository with a callback whose onNext throws.
        new BaseRepository().sendPost("user/exists_basic_info", null, null, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                throw new IllegalStateException("the page's own");
            }

            @Override
            public void onError(ApiException e) {
                failures.add(e.getDisplayMessage());
            }
        });
        // The condition never holds, so the idle loop could only time out; an
        // IllegalStateException with the callback's own message shows it was rethrown while
        // running the main looper, and onError must not have been called.
        Throwable thrown = assertThrows(IllegalStateException.class, () -> AppHarness.idleUntil(() -> false, 5000));
        assertEquals("the page's own", thrown.getMessage());
        assertTrue(failures.toString(), failures.isEmpty());
    }

    @Test
    public void recordLinksOpenFlutterPages() throws Exception {
        FragmentActivity main = HomePages.main();
        ActDetailNewFragment detail = ActivityPages.inviteActivity(main);
        Activity host = detail.requireActivity();

        // The invite record link opens the Flutter invite records page with activity type 2 and
        // the activity's id as a string.
        detail.requireView().findViewById(R.id.rl_record).performClick();
        Intent invites = AppHarness.nextStarted(host);
        assertEquals("/inviteRecordPage", invites.getStringExtra(FlutterBoostActivity.EXTRA_URL));
        Map<?, ?> params = (Map<?, ?>) invites.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM);
        assertEquals(2, params.get("activityType"));
        assertEquals("503", params.get("processActivityId"));

        // The completed link opens the recommend records page with status index 2.
        detail.requireView().findViewById(R.id.tv_complete).performClick();
        Intent completed = AppHarness.nextStarted(host);
        assertEquals("/recommendRecordPage", completed.getStringExtra(FlutterBoostActivity.EXTRA_URL));
        params = (Map<?, ?>) completed.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM);
        assertEquals(2, params.get("statusIndex"));
    }
}
