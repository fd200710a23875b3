/*
 * Reports customers straight to the server, opens the all-customers list and follows one row into
 * its details page, then writes a follow-up and edits the customer from there, checking each
 * result back on the details page. Robolectric only records started activities, so each page is an
 * activity built by hand from the intent the previous page started, and its fragment is found by
 * polling the fragment manager. The details view is kept across all steps, so the follow-up and
 * the edit are read from that same view after their own pages finish.
 */
package com.dalreria.broker.app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.customer.ui.AllCustomerFragment;
import com.dalreria.broker.app.customer.ui.CustomerDetailsFragment;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.customer.ui.ModifyCustomerInfoFragment;
import com.dalreria.broker.app.customer.ui.WriteFollwoFragment;
import com.dalreria.broker.app.widget.EmptyLayout;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * K4 (details, its reports and failures counted), K6 (write a follow-up) and K5 (edit the customer),
 * from a row of the all-customers tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        // The login must come first; started() then waits for the settings' customStatus before
        // any page is opened.
        server = CustomerPages.loggedIn();
        CustomerPages.started();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Used only for reports that must succeed: the answer has to contain code 200, whereas the
     * bare CustomerPages.report calls below are expected to be refused and are left unchecked.
     */
    private void report(String name, String tel, int projectInfoId) throws Exception {
        assertTrue(CustomerPages.report(server, name, tel, projectInfoId, "2").contains("\"code\":200"));
    }

    /**
     * Builds the activity named by the intent's component and passes the intent along so its
     * extras reach the page, then polls every fragment until one of cls has a view. The one-slot
     * array lets the lambda store what it finds; if several match, the last in the list wins, and
     * none within 10000 ms fails the wait.
     */
    private static <T extends Fragment> T page(Intent started, Class<T> cls) throws Exception {
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        Object[] found = new Object[1];
        AppHarness.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }, 10000);
        return cls.cast(found[0]);
    }

    /**
     * Exact 1080 by 5000 measure specs make a RecyclerView create child views for its rows, so
     * getChildAt works afterwards; the tall height lets lower rows be laid out too.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
    }

    @Test
    public void detailsFollowUpAndEdit() throws Exception {
        // Two successful reports of one customer, to projects 101 and 102, give the details page
        // its two recommended projects; with the refused repeat that follows, her tally becomes 2
        // successes and 1 failure.
        report("李秀英", "13800000002", 101);
        report("李秀英", "13800000002", 102);
        // refused as repeats: one of hers, one of 张伟's
        CustomerPages.report(server, "李秀英", "13800000002", 101, "2");
        // The second customer's successful report sets up the repeat refusal and the phone number
        // that the edit later collides with.
        report("张伟", "13800000003", 101);
        CustomerPages.report(server, "张伟", "13800000003", 101, "1");

        CustomerFragment tab = CustomerPages.customerTab();
        tab.requireView().findViewById(R.id.rel_customer).performClick();
        AllCustomerFragment all = CustomerPages.child(tab, AllCustomerFragment.class);
        AllCustomerFragment list = all;
        // Seven rows mean the list has loaded with the reported customers in it; rows must exist
        // before layout and getChildAt.
        AppHarness.idleUntil(() -> list.getDatas().size() == 7, 10000);
        RecyclerView rows = ((EmptyLayout) list.requireView().findViewById(R.id.emptylayout_custom)).getListView();
        layout(rows);
        // 李秀英 is the second row (newest entry first)
        rows.getChildAt(1).performClick();

        // K4: the details page, its four tabs
        CustomerDetailsFragment details = page(AppHarness.nextStarted(tab.requireActivity()), CustomerDetailsFragment.class);
        View d = details.requireView();
        // the head, then the demand tab under it
        AppHarness.idleUntil(() -> "李秀英".equals(((TextView) d.findViewById(R.id.tv_name)).getText().toString())
                && d.findViewById(R.id.tv_fist_budget) != null, 10000);
        // Status, recommended-project count and first budget are checked in the header and the
        // demand tab before any tab is switched.
        assertEquals("B类", ((TextView) d.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("推荐楼盘：2", ((TextView) d.findViewById(R.id.tv_orderRecordCount)).getText().toString());
        assertEquals("180", ((TextView) d.findViewById(R.id.tv_fist_budget)).getText().toString());
        RadioGroup tabs = d.findViewById(R.id.rg_cusdesc);
        ((RadioButton) tabs.getChildAt(3)).setChecked(true);
        // Tab index 3 lists the reports; its count text is awaited before layout so the rows exist
        // when texts are collected.
        AppHarness.idleUntil(() -> AppHarness.texts(d).contains("推荐成功：2个"), 10000);
        layout(d);
        List<String> texts = AppHarness.texts(d);
        assertTrue(texts.toString(), texts.contains("失败：1"));
        assertTrue(texts.toString(), texts.contains("滨江雅苑一期") && texts.contains("浦东星河湾一期"));
        ((RadioButton) tabs.getChildAt(2)).setChecked(true);
        // Tab index 2 holds follow-ups; with none written yet it shows the prinolor_empty text.
        AppHarness.idleUntil(() -> AppHarness.texts(d).contains(
                RuntimeEnvironment.getApplication().getString(R.string.prinolor_empty)), 10000);

        // K6: write a follow-up; an empty one is refused by the page
        d.findViewById(R.id.relative_follow).performClick();
        WriteFollwoFragment follow = page(AppHarness.nextStarted(details.requireActivity()), WriteFollwoFragment.class);
        View w = follow.requireView();
        // Saving with no content must be refused by the page with a toast, before anything is
        // sent.
        w.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入跟进情况", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) w.findViewById(R.id.rad_follow_btn)).check(((RadioGroup) w.findViewById(R.id.rad_follow_btn)).getChildAt(1).getId());
        ((EditText) w.findViewById(R.id.etContent)).setText("周末带看滨江雅苑，客户满意");
        // The second radio choice and a content text are saved; that choice is shown later as the
        // bracketed label.
        w.findViewById(R.id.tv_save).performClick();
        // The confirmation is searched for in the follow-up activity's decor view, where its 确定
        // button appears.
        AppHarness.idleUntil(() -> CustomerPages.withText(follow.requireActivity().getWindow().getDecorView(), "确定") != null, 10000);
        CustomerPages.withText(follow.requireActivity().getWindow().getDecorView(), "确定").performClick();
        // Tapping 确定 finishes the follow-up page, and the new entry must then reach the still-open
        // details page.
        assertTrue(follow.requireActivity().isFinishing());
        AppHarness.idleUntil(() -> {
            // The layout is redone on every poll because the follow-up list is refreshed while
            // waiting and its new rows need views before their texts can be read.
            layout(d);
            return AppHarness.texts(d).contains("周末带看滨江雅苑，客户满意");
        }, 10000);
        assertTrue(AppHarness.texts(d).contains("【带看】"));

        // K5: edit from the page's menu (修改); the new phone comes back on the details page, the rest as it was
        View before = d.findViewById(R.id.tv_fist_budget);
        // The first menu view of the details page's header opens the edit page.
        details.getHeaderLayout().getMenuOneView().performClick();
        ModifyCustomerInfoFragment edit = page(AppHarness.nextStarted(details.requireActivity()), ModifyCustomerInfoFragment.class);
        View e = edit.requireView();
        // the 客户状态 popup lists the grades; closed, it changes nothing
        e.findViewById(R.id.re_status).performClick();
        // The status popup is awaited by one of its grade texts and closed with img_clone_pop; the
        // phone must still be the reported one afterwards.
        AppHarness.idleUntil(() -> AppHarness.texts(e.getRootView()).contains("A类"), 10000);
        e.getRootView().findViewById(R.id.img_clone_pop).performClick();
        assertEquals("13800000002", ((EditText) e.findViewById(R.id.edit_phone)).getText().toString());
        ((EditText) e.findViewById(R.id.edit_phone)).setText("13800000003");
        // The first save uses a phone that already belongs to the other customer, so the refusal
        // text must appear on the edit page.
        e.findViewById(R.id.tv_save).performClick();
        // 13800000003 is 张伟's: the server refuses, the page shows why
        AppHarness.idleUntil(() -> CustomerPages.withText(edit.requireActivity().getWindow().getDecorView(), "该客户已存在") != null, 10000);
        // a photo picked, then taken off the grid again: the save doesn't send it
        int kept = AppHarness.stored().size();
        // The count of stored files kept just before lets the test show that a picture added and
        // then removed is not stored when the save succeeds.
        RecyclerView grid = e.findViewById(R.id.recy_img);
        AppHarness.addPictures(edit.requireActivity(), grid, AppHarness.picture(100));
        // Two children are awaited once the picked picture is in the grid; the first child's
        // iv_del then removes it.
        AppHarness.idleUntil(() -> grid.getChildCount() == 2, 10000);
        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        ((EditText) e.findViewById(R.id.edit_phone)).setText("13800000012");
        // A phone no other customer has lets this save succeed.
        e.findViewById(R.id.tv_save).performClick();
        AppHarness.idleUntil(() -> CustomerPages.withText(edit.requireActivity().getWindow().getDecorView(), "修改成功") != null, 10000);
        CustomerPages.withText(edit.requireActivity().getWindow().getDecorView(), "确定").performClick();
        // The details page picks up the new phone, while the status stays as it was.
        AppHarness.idleUntil(() -> "13800000012".equals(((TextView) d.findViewById(R.id.tv_phone)).getText().toString()), 10000);
        assertEquals("B类", ((TextView) d.findViewById(R.id.tv_status)).getText().toString());
        // The demand tab counts as rebuilt once tv_fist_budget is a different view object from the
        // one held before the edit; its budget must still be 180.
        AppHarness.idleUntil(() -> d.findViewById(R.id.tv_fist_budget) != before, 10000);
        assertEquals("180", ((TextView) d.findViewById(R.id.tv_fist_budget)).getText().toString());
        // An unchanged stored count shows the removed picture was not uploaded.
        assertEquals(kept, AppHarness.stored().size());
    }
}
