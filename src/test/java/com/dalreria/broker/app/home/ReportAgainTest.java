package com.dalreria.broker.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.customer.ui.RecommendRecordFragment;
import com.dalreria.broker.app.home.ui.ReportFailRecordFragment;
import com.dalreria.broker.app.home.ui.ReportFragment;
import com.dalreria.stubserver.BrokerServer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * H8 (failed recommendations, from the Customer tab's recommendation records) and H6 (report a
 * customer again from a failure): a repeated report fails, an empty name is refused, a new number
 * goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAgainTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        HomePages.login("broker01", "Broker@2024");
        // two customers each reported twice to one project: the second report of each fails
        for (int i = 0; i < 2; i++) {
            HomePages.report(101, "周明", "13700001111");
            HomePages.report(105, "吴芳", "13700002222");
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void failuresListedAndReportedAgain() throws Exception {
        FragmentActivity main = HomePages.main();
        LiveEventBus.get("MAIN_FRAGMENT", Integer.class).post(1);
        CustomerFragment tab = HomePages.find(main, CustomerFragment.class);
        tab.requireView().findViewById(R.id.rel_recommend).performClick();
        RecommendRecordFragment records = HomePages.find(main, RecommendRecordFragment.class);
        HomePages.waitText(records.requireView(), "失败：2");

        // 失败 → the failed recommendations, newest first
        records.requireView().findViewById(R.id.tv_report_fail).performClick();
        ReportFailRecordFragment failures = HomePages.follow(main, ReportFailRecordFragment.class);
        RecyclerView list = ((EmptyLayout) failures.requireView().findViewById(R.id.recv_record)).getListView();
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        HomePages.laidOut(list);
        String rows = HomePages.joined(list);
        assertTrue(rows, rows.indexOf("吴芳") < rows.indexOf("周明"));
        assertTrue(rows, rows.contains("失败原因：该客户已在此项目报备，请勿重复推荐"));
        assertTrue(rows, rows.contains("滨江雅苑一期"));

        // 重新推荐 周明: the report form with his project
        list.getChildAt(1).findViewById(R.id.tv_report_again).performClick();
        ReportFragment form = HomePages.follow(failures.requireActivity(), ReportFragment.class);
        HomePages.waitText(form.requireView(), "滨江雅苑一期");
        EditText name = form.requireView().findViewById(R.id.tv_customerName);
        assertEquals("周明", name.getText().toString());
        TextView send = form.requireView().findViewById(R.id.tv_report);
        assertTrue(send.isEnabled());

        // the same number again: the server refuses it
        send.performClick();
        AppHarness.idleUntil(() -> "该客户已在此项目报备，请勿重复推荐".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // no name: refused before sending
        name.setText("");
        AppHarness.pause();
        send.performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        // his new number goes through
        name.setText("周明");
        ((TextView) form.requireView().findViewById(R.id.tv_customerTel)).setText("13700003333");
        AppHarness.pause();
        send.performClick();
        HomePages.waitText(form.requireActivity().getWindow().getDecorView(), "推荐成功");
    }
}
