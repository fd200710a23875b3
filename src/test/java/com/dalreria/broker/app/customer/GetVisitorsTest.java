/*
 * Drives the visitors flow of the Customer tab end to end against a stub broker server, which is
 * started logged in before each test and stopped after it. The test goes from the visitors list to
 * the page of ways to get visitors. From there it enters building selection for a poster, narrows
 * the list by search and switches city through a separate picker activity whose result is handed
 * back through its shadow. It ends on the electronic card tab, where a picked photo is shared and
 * saved. Each new screen is built from the intent the previous one started, and its fragments are
 * found by polling the main looper.
 */
package com.dalreria.broker.app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.customer.ui.BuildingHouseListFragment;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.customer.ui.ElectronicCardFragment;
import com.dalreria.broker.app.customer.ui.HousePosterFragment;
import com.dalreria.broker.app.customer.ui.MyVisitorsFragment;
import com.dalreria.broker.app.customer.ui.ShareReceiveVisitorsFragment;
import com.dalreria.broker.app.home.ui.CitySelectedFragment;
import com.dalreria.broker.app.widget.ClearEditText;
import com.dalreria.stubserver.BrokerServer;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.wcy.android.view.HeaderLayout;


/**
 * K8 (get visitors with a house poster or my electronic card) and K9 (pick the building, in the
 * located city or another), from the visitors tab of the Customer tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GetVisitorsTest {
    /**
     * Stub server for the whole test; setUp creates it logged in and tearDown stops it, so each
     * test starts from fresh data.
     */
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = CustomerPages.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to ten seconds until a fragment of the given class with a created view sits in
     * the activity's fragment manager or one level down in a child manager; deeper nesting is not
     * searched. When several match, the last one visited wins. The one-element array lets the
     * lambda store the match, since captured locals must be effectively final.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> cls) throws Exception {
        Object[] found = new Object[1];
        AppHarness.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) found[0] = f;
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(c) && c.getView() != null) found[0] = c;
                }
            }
            return found[0] != null;
        }, 10000);
        return cls.cast(found[0]);
    }

    /**
     * Builds the activity named by an intent another page started and drives it through setup, so
     * a screen reached by a click can be tested as a real activity.
     */
    private static FragmentActivity open(Intent started) {
        return (FragmentActivity) Robolectric.buildActivity(
                started.getComponent() == null ? null : classOf(started), started).setup().get();
    }

    /**
     * The class is loaded by name; a missing class becomes an AssertionError, so the test fails
     * with the cause instead of throwing a checked exception.
     */
    private static Class<? extends Activity> classOf(Intent started) {
        try {
            return Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void posterBuildingsAndCard() throws Exception {
        // Starts from the Customer tab and its visitors list, then taps the get-visitors entry,
        // which starts the share page read below.
        CustomerFragment tab = CustomerPages.customerTab();
        FragmentActivity main = tab.requireActivity();
        MyVisitorsFragment visitors = find(main, MyVisitorsFragment.class);
        visitors.requireView().findViewById(R.id.tv_get_visitors).performClick();

        // K8: the poster tab first, then my card with my name and phone
        FragmentActivity share = open(AppHarness.nextStarted(main));
        // The share page holds a two-tab pager; the poster tab is shown first, so its fragment can
        // be found before the card's.
        ShareReceiveVisitorsFragment ways = find(share, ShareReceiveVisitorsFragment.class);
        HousePosterFragment poster = find(share, HousePosterFragment.class);
        assertEquals(2, ((CommonTabLayout) ways.requireView().findViewById(R.id.mTabLayout)).getTabCount());

        // K9: the buildings to make a poster of; a search narrows them, a search for nothing shows the empty state
        poster.requireView().findViewById(R.id.btnMake).performClick();
        // Make starts the building list activity, and its fragment is looked up in that newly
        // built activity, not in the share page.
        BuildingHouseListFragment buildings = find(open(AppHarness.nextStarted(share)), BuildingHouseListFragment.class);
        // the located city (上海市) has 11 buildings: a first page of 10
        AppHarness.idleUntil(() -> buildings.getDatas().size() == 10, 10000);
        // Searches are sent by firing the IME search action on the field, as the keyboard would;
        // setting the text alone does not search.
        ClearEditText search = buildings.requireView().findViewById(R.id.edit_search);
        search.setText("滨江");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // 滨江之星 is in 杭州市: not listed
        AppHarness.idleUntil(() -> buildings.getDatas().size() == 1, 10000);
        // Of the buildings whose names contain the keyword, only the one in the located city
        // remains, which shows that the search is scoped to the current city.
        assertEquals("滨江雅苑", buildings.getDatas().get(0).buildingProjectName);
        search.setText("无此楼盘");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A keyword that matches nothing empties the list, and the empty layout's text from the
        // string resources must then be on screen.
        AppHarness.idleUntil(() -> buildings.getDatas().isEmpty(), 10000);
        assertTrue(AppHarness.texts(buildings.requireView()).contains(
                RuntimeEnvironment.getApplication().getString(R.string.prinolor_empty)));
        // another city from the header: 杭州市 lists its three buildings
        search.setText("");
        ((HeaderLayout) buildings.requireView().findViewById(R.id.headerlayout)).getMenuOneView().performClick();
        // The header menu starts the city picker for a result; the intent is read from the shadow
        // so the picker can be built as its own activity.
        Intent asked = shadowOf(buildings.requireActivity()).getNextStartedActivityForResult().intent;
        FragmentActivity cityPage = open(asked);
        View cities = find(cityPage, CitySelectedFragment.class).requireView();
        AppHarness.idleUntil(() -> AppHarness.texts(cities).contains("杭州市"), 10000);
        CustomerPages.withText(cities, "杭州市").performClick();
        // The picker's result code and intent are delivered to the building page through its
        // shadow, because the two activities were built apart; the page then reloads for the
        // chosen city.
        shadowOf(buildings.requireActivity()).receiveResult(asked, shadowOf(cityPage).getResultCode(), shadowOf(cityPage).getResultIntent());
        // The other city has three buildings, and the first one is checked by name.
        AppHarness.idleUntil(() -> buildings.getDatas().size() == 3, 10000);
        assertEquals("西溪望府", buildings.getDatas().get(0).buildingProjectName);

        ((androidx.viewpager.widget.ViewPager) ways.requireView().findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Setting the pager to its second item brings up the card tab, which fills the phone and
        // name from the logged-in user; the wait is for the phone text to become non-empty.
        ElectronicCardFragment card = find(share, ElectronicCardFragment.class);
        AppHarness.idleUntil(() -> ((TextView) card.requireView().findViewById(R.id.tvPhoneDefault)).length() > 0, 10000);
        assertEquals("13800000001", ((TextView) card.requireView().findViewById(R.id.tvPhoneDefault)).getText().toString());
        assertEquals("张经纪", ((TextView) card.requireView().findViewById(R.id.tvNameDefault)).getText().toString());
        // no card picture yet: the share button waits for one
        assertTrue(!card.requireView().findViewById(R.id.btnMake).isEnabled());

        // a photo from the picker: 分享名片 → 微信好友 saves it as my card and hands the card to WeChat
        card.requireView().findViewById(R.id.ivCardShareDefault).performClick();
        // Tapping the card image opens the picker, which is answered here with a generated
        // picture; then the share menu's WeChat friends item is chosen.
        AppHarness.pick(share, AppHarness.picture(60));
        CustomerPages.pick(card.requireView().findViewById(R.id.btnMake), "微信好友");
        // The share has reached WeChat once the share manager logs a line starting with share
        // image; the log is polled because the share completes later.
        AppHarness.idleUntil(() -> ShadowLog.getLogsForTag("WxShareManager").stream().anyMatch(l -> l.msg.startsWith("share image")), 10000);
        // The saved card is confirmed on the server side: the user's home page info now holds a
        // business card URL under the image store's prefix.
        assertTrue(CustomerPages.post(server, "user/getuserhomepageinfo", "{}")
                .contains("\"businessCardUrl\":\"https://broker-app.obs.cn-east-3.myhuaweicloud.com/static-img-dichan/"));
    }
}
