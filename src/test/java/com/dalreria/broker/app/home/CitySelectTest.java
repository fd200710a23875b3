/*
 * Walks Home's city picker end to end under Robolectric. After a first page of ten projects loads,
 * tapping the city starts the picker for a result, and the test builds that picker from the
 * recorded intent. It searches a key with no match, then one that matches, and taps the city.
 * Robolectric starts no activity on its own, so the picker's result is handed back to the main
 * screen by hand. Home must then show that city and reload its projects.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.home.ui.CitySelectedFragment;
import com.dalreria.broker.app.home.ui.HomeFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** H2: Home's city (上海市) → the city list → a search with no city, then "hang" → 杭州市 → Home lists it. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        HomePages.login("broker01", "Broker@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the key, then sends the search key's action to the field's editor listener, as pressing
     * search on the keyboard would.
     */
    private static void search(View page, String key) {
        EditText edit = page.findViewById(R.id.edit_search);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void pickHangzhou() throws Exception {
        FragmentActivity main = HomePages.main();
        HomeFragment home = HomePages.find(main, HomeFragment.class);
        RecyclerView list = home.requireView().findViewById(R.id.projectList);
        TextView city = home.requireView().findViewById(R.id.tv_address_top);
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 10000);

        city.performClick();
        // The city tap starts the picker for a result; the recorded request is kept so the result
        // can be delivered against it.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class), asked.intent)
                .setup().get();
        CitySelectedFragment cities = HomePages.find(page, CitySelectedFragment.class);
        View view = cities.requireView();
        HomePages.waitText(view, "杭州市");
        assertTrue(HomePages.joined(view), HomePages.joined(view).contains("热门城市"));

        search(view, "纽约");
        // A key matching no city shows the no-cities text.
        AppHarness.idleUntil(() -> view.findViewById(R.id.tv_nocities).getVisibility() == View.VISIBLE, 10000);

        search(view, "hang");
        AppHarness.idleUntil(() -> view.findViewById(R.id.tv_nocities).getVisibility() == View.GONE, 10000);
        // Laid out so the matching rows exist as views for tapRow.
        HomePages.laidOut(((com.prinolor.app.lib.refreshlayout.EmptyLayout) view.findViewById(R.id.country_lvcountry)).getListView());
        AppHarness.tapRow(view, "杭州市");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Delivers the picker's code and data to the main screen as if the picker had returned.
        shadowOf(main).receiveResult(asked.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Three projects for the chosen city, with the header text updated.
        AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 3 && "杭州市".equals(city.getText().toString()), 10000);
        HomePages.laidOut(list);
        String rows = HomePages.joined(list);
        assertTrue(rows, rows.contains("西溪望府一期") && rows.contains("滨江之星一期") && !rows.contains("滨江雅苑一期"));
    }
}
