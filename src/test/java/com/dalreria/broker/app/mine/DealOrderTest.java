/*
 * Checks the closed-deals list, then taps the lapsed order of 吴女士 and checks its detail page: the
 * reason it lapsed, the room, the area and the price. The last step does not open the customer
 * page. It reads the intent the customer link starts and checks the fragment name and the customer
 * id it carries.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.ui.fragment.DealOrderFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Me14: my closed deals (newest first, signed and lapsed) and one order's details, which lead to the customer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DealOrderTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ordersAndOrderDetails() throws Exception {
        Activity orders = MinePages.open(DealOrderFragment.class, null);
        // The list is read once 陈女士 shows, since she is expected at the top.
        MinePages.waitFor(orders, "陈女士");
        List<String> texts = AppHarness.texts(MinePages.root(orders));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("成交订单", "总计：4", "订单编号：DD202611030001",
                "万科翡翠公园", "招商雍景湾", "保利天悦", "经纪渠道", "全民营销", "老带新", "签约", "失效",
                "预计佣金发放时间：2027-01-15")));
        // newest first
        assertTrue(texts.indexOf("陈女士") < texts.indexOf("周先生") && texts.indexOf("周先生") < texts.indexOf("吴女士"));

        AppHarness.tapRow(MinePages.root(orders), "吴女士");
        Activity detail = MinePages.openStarted(orders);
        MinePages.waitFor(detail, "订单编号：DD202609200003");
        texts = AppHarness.texts(MinePages.root(detail));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("失效原因：", "客户退房", "房号：", "1栋801", "建筑面积",
                "143㎡", "成交总价", "4150000.00", "老带新", "客户信息")));
        // The detail must show only the tapped order, so the top row's customer must not appear on
        // it.
        assertFalse(texts.contains("陈女士"));

        detail.findViewById(com.dalreria.broker.app.mine.R.id.tv_custinfo).performClick();
        // The customer page is in the customer package, so only the started intent is checked.
        // getIntExtra returns 0 if the id is missing, which would fail the check.
        Intent customer = AppHarness.nextStarted(detail);
        assertEquals("com.dalreria.broker.app.customer.ui.CustomerDetailsFragment", customer.getStringExtra("fragmentName"));
        assertEquals(15626, customer.getIntExtra("customerId", 0)); // 吴女士 (the server's id for her number)
    }
}
