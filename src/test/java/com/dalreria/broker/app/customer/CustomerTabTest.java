package com.dalreria.broker.app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.R;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.customer.ui.AllCustomerFragment;
import com.dalreria.broker.app.customer.ui.CustomerFragment;
import com.dalreria.broker.app.customer.ui.MyVisitorsFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** K1 (visitors) and K2 (all customers) from MainActivity's Customer tab. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTabTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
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
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View reportOfZhao = list.getChildAt(1).findViewById(R.id.tv_report_details);
        assertFalse(reportOfZhao.isEnabled());
        View reportOfChen = list.getChildAt(0).findViewById(R.id.tv_report_details);
        assertTrue(reportOfChen.isEnabled());
    }

    @Test
    public void allCustomersSortedAndSwitched() throws Exception {
        CustomerFragment tab = CustomerPages.customerTab();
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
        assertTrue(all.isVisible());
        assertFalse(CustomerPages.child(tab, MyVisitorsFragment.class).isVisible());
    }
}
