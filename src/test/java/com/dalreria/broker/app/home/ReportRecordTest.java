/*
 * Runs two linked flows against data seeded in setUp. First, a customer is reported from the
 * Customer tab's list to the first project, using the partial-phone option. Second, that project's
 * report history is read from its details page and the partial phone is completed. setUp files
 * four reports in the logged-in broker's session and adds the customer to be reported through the
 * add-customer endpoint. The history page must then count successes and failures for project 101
 * alone and put the newly reported customer in row 0, where the completion button is used.
 */
package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.customer.ui.AllCustomerFragment;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.home.ui.HomeFragment;
import com.dalreria.broker.app.home.ui.ProjectDetailsFragment;
import com.dalreria.broker.app.home.ui.ReportFragment;
import com.dalreria.broker.app.home.ui.ReportRecordFragment;
import com.dalreria.broker.app.home.ui.SelectProjectFragment;
import com.dalreria.stubserver.BrokerServer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;

import org.wcy.android.view.HeaderLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * H6 then H7: 孙丽 is reported from the customer list to 滨江雅苑一期, which allows a phone given in
 * part (138 + 5678); the project's details → "历史推荐": that building's reports (three of four; a
 * repeated one failed and is counted as a failure); 报单 completes her phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRecordTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        HomePages.login("broker01", "Broker@2024");
        HomePages.report(101, "周明", "13700001111");
        HomePages.report(101, "吴芳", "13700002222");
        // The same customer and phone go to project 101 a second time; this is the report expected
        // to fail and be counted as the one failure.
        HomePages.report(101, "吴芳", "13700002222");
        // This report goes to project 105, so it must not appear in project 101's history below.
        HomePages.report(105, "郑强", "13700003333");
        // 孙丽, a customer of broker01 (as the record form adds one)
        HomePages.post("customer/customer/addcustomerinformation", "{\"archivesName\":\"孙丽\",\"archivesTel\":\"13812345678\",\"archivesSex\":2}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buildingReportsFromDetails() throws Exception {
        FragmentActivity main = HomePages.main();
        // 孙丽's 报备 from the Customer tab's list: the project chosen, its switch to 非全
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LiveEventBus.get("MAIN_FRAGMENT", Integer.class).post(1);
        CustomerFragment tab = HomePages.find(main, CustomerFragment.class);
        tab.requireView().findViewById(R.id.rel_customer).performClick();
        AllCustomerFragment all = HomePages.find(main, AllCustomerFragment.class);
        // This list is the app's own widget EmptyLayout, not the refresh-library EmptyLayout
        // imported for the record lists, hence the fully qualified name.
        RecyclerView customers = ((com.dalreria.broker.app.widget.EmptyLayout) all.requireView().findViewById(R.id.emptylayout_custom)).getListView();
        // The customer added in setUp must show up as a laid-out row before its report button can
        // be clicked; the wait is up to 10000 ms.
        AppHarness.idleUntil(() -> AppHarness.row(HomePages.laidOut(customers), "孙丽") != null, 10000);
        AppHarness.row(customers, "孙丽").findViewById(R.id.tv_report).performClick();
        ReportFragment form = HomePages.follow(main, ReportFragment.class);
        View v = form.requireView();
        v.findViewById(R.id.tv_select_pro).performClick();
        HomePages.choose(form.requireActivity(), SelectProjectFragment.class, "滨江雅苑一期");
        CompoundButton whole = v.findViewById(R.id.switchBtn);
        // After 滨江雅苑一期 is chosen, the whole-number switch must be visible and on.
        assertTrue(whole.isShown() && whole.isChecked());
        whole.performClick();
        // With the switch turned off, the stored 13812345678 is shown as 138****5678: the first
        // three and last four digits kept, the middle four masked.
        assertEquals("138****5678", ((TextView) v.findViewById(R.id.tv_customerTel)).getText().toString());
        // back on 全号, two digits in the box for the middle four are refused
        whole.performClick();
        ((EditText) v.findViewById(R.id.et_content_phone)).setText("12");
        v.findViewById(R.id.tv_report).performClick();
        assertEquals("请输入正确的四位数字", ShadowToast.getTextOfLatestToast());
        // The third click leaves the switch off again, as after the first click; the report is
        // submitted in that state and must reach the dialog offering 继续推荐.
        whole.performClick();
        v.findViewById(R.id.tv_report).performClick();
        AppHarness.idleUntil(() -> HomePages.shown(form.requireActivity().getWindow().getDecorView(), "继续推荐") != null, 10000);

        LiveEventBus.get("MAIN_FRAGMENT", Integer.class).post(0);
        HomeFragment home = HomePages.find(main, HomeFragment.class);
        RecyclerView projects = home.requireView().findViewById(R.id.projectList);
        // Back on Home, the project list must again hold ten items before row 0, the project the
        // seeded reports went to, is opened.
        AppHarness.idleUntil(() -> projects.getAdapter() != null && projects.getAdapter().getItemCount() == 10, 10000);
        HomePages.laidOut(projects);
        projects.getChildAt(0).findViewById(R.id.rl_item).performClick();
        ProjectDetailsFragment details = HomePages.follow(main, ProjectDetailsFragment.class);
        HomePages.waitText(details.requireView(), "历史推荐");

        ((HeaderLayout) details.requireView().findViewById(R.id.headerlayout)).getMenuOneView().performClick();
        ReportRecordFragment records = HomePages.follow(details.requireActivity(), ReportRecordFragment.class);
        // Successes are 3: the two first-time seeded reports to 101 plus the one just sent. The
        // failure is 1: the repeated seeded report. The 105 report counts in neither.
        HomePages.waitText(records.requireView(), "推荐成功：3");
        HomePages.waitText(records.requireView(), "失败：1");
        RecyclerView list = ((EmptyLayout) records.requireView().findViewById(R.id.recv_record)).getListView();
        // Three rows are listed, so the failed repeat gets no row of its own here.
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 10000);
        HomePages.laidOut(list);
        String rows = HomePages.joined(list);
        assertTrue(rows, rows.contains("周明") && rows.contains("吴芳") && !rows.contains("郑强"));
        assertTrue(rows, rows.contains("滨江雅苑一期"));

        // 报单 on 孙丽's (the newest) phone: its middle four digits
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_record_completion).isShown());
        list.getChildAt(0).findViewById(R.id.tv_record_completion).performClick();
        Activity page = records.requireActivity();
        AppHarness.idleUntil(() -> page.findViewById(R.id.edit_4) != null, 10000);
        // One digit per box, 1 to 4 in order, makes the middle digits 1234, so 138 + 1234 + 5678
        // gives 13812345678, the number the customer was added with.
        int[] boxes = {R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) page.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        page.findViewById(R.id.btnConfirm).performClick();
        // Success is detected when the re-laid-out list shows the full number; only then are the
        // toast and the hidden button checked.
        AppHarness.idleUntil(() -> HomePages.joined(HomePages.laidOut(list)).contains("13812345678"), 10000);
        assertEquals("补全成功", ShadowToast.getTextOfLatestToast());
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_record_completion).isShown());
    }
}
