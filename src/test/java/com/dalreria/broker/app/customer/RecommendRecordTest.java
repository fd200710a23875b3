/*
 * Checks the recommendation records page of the Customer tab against a stub server that is started
 * logged in for each test. Reports are first posted straight to the server through a helper,
 * including one duplicate that the server refuses. The page is then opened from the tab to check
 * the list, the failure count, the tab's counters and filtering by project through an alert dialog
 * picker.
 */
package com.dalreria.broker.app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.customer.ui.RecommendRecordFragment;
import com.dalreria.broker.app.widget.EmptyLayout;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** K7: my recommendation records on the Customer tab, narrowed to one project. */
@RunWith(RobolectricTestRunner.class)
public class RecommendRecordTest {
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
     * Posts one customer report for a project directly to the stub server and returns the raw
     * response text; the last argument is passed through unchanged.
     */
    private String report(String name, String tel, int projectInfoId) throws Exception {
        return CustomerPages.report(server, name, tel, projectInfoId, "1");
    }

    @Test
    public void recordsOfOneProject() throws Exception {
        // Two customers reported to two different projects give two records and two projects to
        // filter by.
        report("王建国", "13800000001", 101);
        report("刘洋", "13700000009", 102);
        // the same customer to the same project again is refused and counted as a failure
        assertTrue(report("王建国", "13800000001", 101).contains("请勿重复推荐"));

        // The tab's recommend entry shows the records page as a child fragment of the tab.
        CustomerFragment tab = CustomerPages.customerTab();
        tab.requireView().findViewById(R.id.rel_recommend).performClick();
        RecommendRecordFragment records = CustomerPages.child(tab, RecommendRecordFragment.class);
        android.view.View v = records.requireView();
        EmptyLayout list = v.findViewById(R.id.recv_record);
        // Waits for both accepted reports; the refused duplicate is not a row and shows up only as
        // a failure count of one.
        AppHarness.idleUntil(() -> list.getListView().getAdapter().getItemCount() == 2, 10000);
        assertEquals("全部项目", ((TextView) v.findViewById(R.id.tvOrderTypeChange)).getText().toString());
        assertEquals("失败：1", ((TextView) v.findViewById(R.id.tv_report_fail)).getText().toString());
        assertEquals("2", ((TextView) tab.requireView().findViewById(R.id.tv_recommend_record)).getText().toString());
        // The tab's counters show two records and seven customers in total from the server's data.
        assertEquals("7", ((TextView) tab.requireView().findViewById(R.id.tv_all_customer)).getText().toString());

        // pick 滨江雅苑一期 among 全部项目 and the two reported projects
        v.findViewById(R.id.tvOrderTypeChange).performClick();
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // There are three choices, the all-projects entry plus one per reported project; the item
        // is picked by its text, so the order does not matter.
        assertEquals(3, picker.getItems().length);
        int at = java.util.Arrays.asList(picker.getItems()).indexOf("滨江雅苑一期");
        picker.clickOnItem(at);
        AppHarness.idleUntil(() -> list.getListView().getAdapter().getItemCount() == 1, 10000);
        // A RecyclerView creates row views only once it is measured and laid out, so it gets a
        // 1080 by 3000 pixel frame before its texts are read.
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1080, 3000);
        List<String> texts = AppHarness.texts(list.getListView());
        assertTrue(texts.toString(), texts.contains("王建国") && texts.contains("滨江雅苑一期"));
        // The chosen project's name replaces the all-projects label on the switch.
        assertEquals("滨江雅苑一期", ((TextView) v.findViewById(R.id.tvOrderTypeChange)).getText().toString());
    }
}
