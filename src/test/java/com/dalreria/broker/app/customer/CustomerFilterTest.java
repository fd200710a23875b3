/*
 * Opens the filter page from the all-customers list, builds that page by hand from the
 * intent-for-result, ticks two grades and a custom budget range, and returns the page's result to
 * the tab's activity with receiveResult, since Robolectric does not deliver results itself. A
 * budget missing its upper bound must be refused with a toast and keep the page open; the
 * completed filter must narrow the list from seven rows to one.
 */
package com.dalreria.broker.app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.customer.ui.AllCustomerFragment;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.filter.FilterNewFragment;
import com.dalreria.broker.app.widget.EmptyLayout;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** F1: the filter screen opened from the all-customers tab; its conditions come back and narrow the list. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFilterTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = CustomerPages.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The filter page's option check boxes, in the order shown. */
    private static List<CheckBox> options(View root) {
        // measure(0, 0) leaves both sizes unspecified, and the layout at 1080 by 5000 gives each
        // group row a child view. Each check box comes from the group's GridView adapter via
        // getView with a null convertView, so every call builds new views instead of returning
        // those on screen.
        RecyclerView groups = ((EmptyLayout) root.findViewById(R.id.empty_filter)).getListView();
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 5000);
        List<CheckBox> out = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            android.widget.GridView grid = groups.getChildAt(i).findViewById(R.id.gird_view);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                out.add((CheckBox) grid.getAdapter().getView(j, null, grid).findViewById(R.id.cb_optionName));
            }
        }
        return out;
    }

    @Test
    public void filterByGradeAndBudget() throws Exception {
        CustomerFragment tab = CustomerPages.customerTab();
        tab.requireView().findViewById(R.id.rel_customer).performClick();
        AllCustomerFragment all = CustomerPages.child(tab, AllCustomerFragment.class);
        AllCustomerFragment list = all;
        // Seven rows before filtering is the baseline that the final single row is compared with.
        AppHarness.idleUntil(() -> list.getDatas().size() == 7, 10000);

        list.requireView().findViewById(R.id.right_btn).performClick();
        // The started intent is kept both to build the filter activity and, at the end, to match
        // the result back to the request.
        ShadowActivity.IntentForResult started = shadowOf(tab.requireActivity()).getNextStartedActivityForResult();
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        FilterNewFragment[] filter = new FilterNewFragment[1];
        // A visible filter_head_view is the condition used for the page being ready, not just the
        // fragment's existence.
        AppHarness.idleUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof FilterNewFragment) filter[0] = (FilterNewFragment) f;
            }
            return filter[0] != null && filter[0].getView() != null
                    && filter[0].requireView().findViewById(R.id.filter_head_view).getVisibility() == View.VISIBLE;
        }, 10000);
        View v = filter[0].requireView();
        List<CheckBox> boxes = options(v);
        List<String> texts = AppHarness.texts(v);
        assertTrue(texts.toString(), texts.contains("客户等级") && texts.contains("客户来源") && texts.contains("首付预算"));

        // grades A and B (several allowed)
        assertEquals("A类", boxes.get(0).getText().toString());
        boxes.get(0).performClick();
        // The second grade is taken from a fresh call because each call builds new views, so the
        // list from before the first click is not reused.
        options(v).get(1).performClick();
        // a custom budget with no upper bound: the page says so and stays open
        View budget = ((EmptyLayout) v.findViewById(R.id.empty_filter)).getListView().getChildAt(2);
        // ck_any turns on the custom budget; the third group row is fetched again after the tap so
        // the min and max fields come from the row as it is then.
        budget.findViewById(R.id.ck_any).performClick();
        budget = ((EmptyLayout) v.findViewById(R.id.empty_filter)).getListView().getChildAt(2);
        ((EditText) budget.findViewById(R.id.tv_intendPriceMin)).setText("200");
        v.findViewById(R.id.btn_determine).performClick();
        // A minimum without a maximum must give the toast and leave the page unfinished.
        assertEquals("请输入最大值", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());

        ((EditText) budget.findViewById(R.id.tv_intendPriceMax)).setText("400");
        v.findViewById(R.id.btn_determine).performClick();
        // With both bounds set, the page finishes; its result code and intent are handed back to
        // the tab's activity by hand.
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        shadowOf(tab.requireActivity()).receiveResult(started.intent, shadowOf(page).getResultCode(), result);
        // A (王建国, 300万) passes; B (李秀英, 180万) is out of budget; C (张伟) is not asked for
        AppHarness.idleUntil(() -> list.getDatas().size() == 1, 10000);
        assertEquals("王建国", list.getDatas().get(0).name);
    }
}
