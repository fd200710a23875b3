/*
 * Four tests on MainActivity's Customer tab, each with its own logged-in test server: the visitors
 * list with its per-row report buttons, the order of the all-customers list and the switch to it,
 * and the report form opened from a customer row, once for a customer without a sex and once for a
 * full report whose sent fields are read back from the server. Forms are reached through
 * HomePages.follow, and projects, consultants and taps go through HomePages' choose, tap and
 * shown.
 */
package com.dalreria.broker.app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.dalreria.broker.app.home.HomePages.choose;
import static com.dalreria.broker.app.home.HomePages.shown;
import static com.dalreria.broker.app.home.HomePages.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.customer.ui.AllCustomerFragment;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.customer.ui.MyVisitorsFragment;
import com.dalreria.broker.app.home.HomePages;
import com.dalreria.broker.app.home.ui.AppointedConsultantFragment;
import com.dalreria.broker.app.home.ui.ReportFragment;
import com.dalreria.broker.app.home.ui.SelectProjectFragment;
import com.dalreria.stubserver.BrokerServer;
import com.prinolor.app.time.picker.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** K1 (visitors) and K2 (all customers) from MainActivity's Customer tab; H6 from a customer's 报备. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTabTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        // Each test logs in on its own server started here, and tearDown stops it.
        server = CustomerPages.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void visitorsListAndOneThatCannotBeAdded() throws Exception {
        CustomerFragment tab = CustomerPages.customerTab();
        MyVisitorsFragment visitors = CustomerPages.child(tab, MyVisitorsFragment.class);
        // The wait is on a visitor's name appearing, which shows the list has loaded before its
        // texts are read.
        AppHarness.idleUntil(() -> AppHarness.texts(visitors.requireView()).contains("陈小姐"), 10000);
        List<String> texts = AppHarness.texts(visitors.requireView());
        assertTrue(texts.toString(), texts.contains("赵先生"));
        assertTrue(texts.toString(), texts.contains("滨江花园 开盘海报"));
        assertTrue(texts.toString(), texts.contains("最近浏览：2026-12-15 20:11:00"));
        // the counts of the three tabs
        assertEquals("3", ((TextView) tab.requireView().findViewById(R.id.tv_my_visitors)).getText().toString());
        assertEquals("7", ((TextView) tab.requireView().findViewById(R.id.tv_all_customer)).getText().toString());
        // 王建国 is already a customer and 赵先生 left no phone: only 陈小姐 can be reported
        androidx.recyclerview.widget.RecyclerView list =
                ((com.dalreria.broker.app.widget.EmptyLayout) visitors.requireView().findViewById(R.id.emptylayout_visitors)).getListView();
        assertEquals(3, list.getAdapter().getItemCount());
        // measure(0, 0) with both sizes unspecified, then a layout at 1080 by 5000, makes the
        // RecyclerView create its three rows so getChildAt returns them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View reportOfZhao = list.getChildAt(1).findViewById(R.id.tv_report_details);
        // Row 1 is the visitor who left no phone, so its report button must be disabled; row 0 is
        // the visitor who can be reported.
        assertFalse(reportOfZhao.isEnabled());
        View reportOfChen = list.getChildAt(0).findViewById(R.id.tv_report_details);
        assertTrue(reportOfChen.isEnabled());
    }

    @Test
    public void allCustomersSortedAndSwitched() throws Exception {
        CustomerFragment tab = CustomerPages.customerTab();
        // Tapping rel_customer switches the tab's child from visitors to all customers.
        tab.requireView().findViewById(R.id.rel_customer).performClick();
        AllCustomerFragment all = CustomerPages.child(tab, AllCustomerFragment.class);
        AppHarness.idleUntil(() -> AppHarness.texts(all.requireView()).contains("张伟"), 10000);
        List<String> texts = AppHarness.texts(all.requireView());
        assertTrue(texts.toString(), texts.contains("C类"));
        assertTrue(texts.toString(), texts.contains("13800000003"));
        // newest entry first (the rows below the first are off screen here)
        assertEquals("张伟", all.getDatas().get(0).name);
        assertEquals("李秀英", all.getDatas().get(1).name);
        assertEquals("王建国", all.getDatas().get(2).name);
        // (and the four older customers of the deals)
        assertEquals(7, ((com.dalreria.broker.app.widget.EmptyLayout) all.requireView()
                .findViewById(R.id.emptylayout_custom)).getListView().getAdapter().getItemCount());
        // After the switch the all-customers child is visible and the visitors child is hidden.
        assertTrue(all.isVisible());
        assertFalse(CustomerPages.child(tab, MyVisitorsFragment.class).isVisible());
    }

    /** K2: a customer that the server gives without a sex; its 报备 opens the form, which asks for the sex. */
    @Test
    public void reportFromARowWithoutSex() throws Exception {
        // A customer added with only a name and phone is returned without a sex and makes the list
        // eight rows long.
        CustomerPages.post(server, "customer/customer/addcustomerinformation", "{\"archivesName\":\"周敏\",\"archivesTel\":\"13812340000\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CustomerFragment tab = CustomerPages.customerTab();
        tab.requireView().findViewById(R.id.rel_customer).performClick();
        AllCustomerFragment all = CustomerPages.child(tab, AllCustomerFragment.class);
        AppHarness.idleUntil(() -> all.getDatas().size() == 8, 10000);
        RecyclerView rows = ((com.dalreria.broker.app.widget.EmptyLayout) all.requireView().findViewById(R.id.emptylayout_custom)).getListView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        // AppHarness.row finds the row by its name text, since the new customer's position is not
        // fixed.
        AppHarness.row(rows, "周敏").findViewById(R.id.tv_report).performClick();
        ReportFragment form = HomePages.follow(tab.requireActivity(), ReportFragment.class);
        // With no sex known, the form shows the sex radio group for the user to choose.
        assertTrue(form.requireView().findViewById(R.id.rg_customSex).isShown());
    }

    /**
     * H6: 张伟's 报备 (his sex known) → the form; a project that lets brokers appoint a consultant, a
     * visit time, 白露 and 3 visitors reach the server; 继续推荐 takes the consultant off the form.
     */
    @Test
    public void reportFromCustomerRow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CustomerFragment tab = CustomerPages.customerTab();
        tab.requireView().findViewById(R.id.rel_customer).performClick();
        AllCustomerFragment all = CustomerPages.child(tab, AllCustomerFragment.class);
        AppHarness.idleUntil(() -> all.getDatas().size() == 7, 10000);
        RecyclerView rows = ((com.dalreria.broker.app.widget.EmptyLayout) all.requireView().findViewById(R.id.emptylayout_custom)).getListView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        // Row 0 is the newest customer, whose sex is known, so the form fills in 先生 and hides the
        // radio group; the consultant choice stays hidden until a project allows it.
        rows.getChildAt(0).findViewById(R.id.tv_report).performClick();
        ReportFragment form = HomePages.follow(tab.requireActivity(), ReportFragment.class);
        Activity page = form.requireActivity();
        View v = form.requireView();
        assertEquals("先生", ((TextView) v.findViewById(R.id.tv_customerSex)).getText().toString());
        assertFalse(v.findViewById(R.id.rg_customSex).isShown());
        assertFalse(v.findViewById(R.id.tv_choice_appoint).isShown());

        // Choosing project 101 shows the appoint row, where the consultant is picked.
        v.findViewById(R.id.tv_select_pro).performClick();
        choose(page, SelectProjectFragment.class, "滨江雅苑一期");
        assertEquals("指定置业顾问接待", ((TextView) v.findViewById(R.id.tv_appoint)).getText().toString());
        v.findViewById(R.id.tv_choice_appoint).performClick();
        choose(page, AppointedConsultantFragment.class, "白露");

        // the visit time (its hint tapped): a year on from now
        tap(v.findViewById(R.id.tv_report_times));
        // The year wheel is moved one step on and confirmed; the resulting text is read back so
        // the expected time is exactly what the form shows rather than computed here.
        WheelView year = ShadowDialog.getLatestDialog().findViewById(R.id.prinolor_time_year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.prinolor_time_confirm).performClick();
        String time = ((TextView) v.findViewById(R.id.tv_report_times)).getText().toString();
        // Wheel index 2 gives the third option, which reaches the server as 3 visitors.
        v.findViewById(R.id.edit_estimatedVisitCount).performClick();
        AppHarness.idleUntil(() -> page.findViewById(R.id.wv_option) != null, 10000);
        ((WheelView) page.findViewById(R.id.wv_option)).setCurrentItem(2);
        page.findViewById(R.id.btnSubmit).performClick();

        // Submitting the report is complete once the 继续推荐 choice is shown.
        v.findViewById(R.id.tv_report).performClick();
        AppHarness.idleUntil(() -> shown(page.getWindow().getDecorView(), "继续推荐") != null, 10000);
        // The first entry of the server's successful reports is checked field by field: name,
        // phone, project 101, 3 visitors, consultant id 402 and the visit time read from the form,
        // all joined with "|".
        JSONObject sent = JSON.parseObject(CustomerPages.post(server, "house/getSuccessfulReportData", "{}"))
                .getJSONObject("data").getJSONArray("successfulReportDataList").getJSONObject(0);
        assertEquals("张伟|13800000003|101|3|402|" + time, String.join("|", sent.getString("customName"),
                sent.getString("customTel"), sent.getString("projectInfoId"), sent.getString("estimatedVisitCount"),
                sent.getString("appointAgentOperatorId"), sent.getString("estimatedVisitTime")));

        // 继续推荐 resets the form: the consultant row is hidden and the visit time is empty again.
        tap(shown(page.getWindow().getDecorView(), "继续推荐"));
        assertFalse(v.findViewById(R.id.tv_appoint).isShown());
        assertEquals("", ((TextView) v.findViewById(R.id.tv_report_times)).getText().toString());
    }
}
