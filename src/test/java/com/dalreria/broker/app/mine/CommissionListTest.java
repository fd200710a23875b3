/*
 * Exercises the commission application list: the counts, rows and amount bar on first load, the
 * refusal when nothing is ticked, the running total as rows are ticked, and a search on the filter
 * page. The filter page's result is handed back to the list by the test with receiveResult. The
 * total helper reads the amount in the bar that holds the apply button, so each total check reads
 * that bar and not the tab strip above the list.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.wcy.android.ui.CommonActivity;
import org.wcy.android.view.HeaderLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Me6: my commissions to apply for, with the counts and the amount; applying with none selected
 * is refused; selected items add up; the filter page's search narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CommissionListTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
        MinePages.routesOnThisApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void selectItemsAndFilter() throws Exception {
        Activity page = MinePages.commissions();
        List<String> texts = AppHarness.texts(MinePages.root(page));
        // (the first answers may hold every kind; the page then asks again for the first kind, 佣金)
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("佣金", "管理奖励", "奖励金", "0\n已申请(笔)",
                "1\n已结算(笔)", "佣金单号：YJ202611030001", "陈女士", "9600.00", "佣金单号：YJ202610110002")));

        page.findViewById(R.id.tv_sqjy).performClick();
        // Applying with no row ticked is checked through the toast text, read right after the
        // click.
        assertEquals("请选择要结佣的订单!", ShadowToast.getTextOfLatestToast());

        MinePages.tick(page, "佣金单号：YJ202611030001");
        // The ticked amounts add up: 9600.00 for the first row, and the second row adds 7740.00
        // (17340.00 − 9600.00).
        assertEquals("9600.00", total(page));
        MinePages.tick(page, "佣金单号：YJ202610110002");
        assertEquals("17340.00", total(page));
        // the settle bar shows the total; the kinds' strip above the list holds only their names
        assertTrue(page.findViewById(R.id.tv_sqjy).isShown());
        assertFalse(AppHarness.texts(page.findViewById(R.id.tabRcy)).contains("17340.00"));

        // the filter page's search: the customer's name
        ((HeaderLayout) page.findViewById(R.id.headerlayout)).getMenuOneView().performClick();
        // The filter page is started for a result and built as its own activity. Its result code
        // and intent are later passed back to the list by the test.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        Activity filter = Robolectric.buildActivity(CommonActivity.class, request.intent).setup().get();
        ((EditText) filter.findViewById(R.id.edit_search)).setText("周");
        filter.findViewById(R.id.btn_determine).performClick();
        AppHarness.idleUntil(filter::isFinishing, 5000);
        shadowOf(page).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Both conditions are polled together so the wait covers the whole reload. Checking only
        // for 周先生 could pass while the list still held the old rows.
        AppHarness.idleUntil(() -> AppHarness.texts(MinePages.root(page)).contains("周先生")
                && !AppHarness.texts(MinePages.root(page)).contains("陈女士"), 10000);
        texts = AppHarness.texts(MinePages.root(page));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("周先生", "7740.00", "1\n待申请(笔)")));
        // After the filter the total reads 0.00: the earlier ticks no longer count, and the shown
        // row's 7740.00 is not ticked.
        assertEquals("0.00", total(page));
    }

    /**
     * tv_allmoney is looked up inside the apply button's parent, so the bar's amount is read and
     * not some other view with that id.
     */
    private static String total(Activity page) {
        View bar = (View) page.findViewById(R.id.tv_sqjy).getParent();
        return ((TextView) bar.findViewById(R.id.tv_allmoney)).getText().toString();
    }
}
