/*
 * Opens each kind of commission detail page directly, with the arguments a list row would pass,
 * and checks the numbers, states and bank details shown. It also follows the link from a detail to
 * its order and from the order to the customer. The row helper builds the bundle for the
 * commission and reward pages, and level builds the one for the manager-level page, which takes
 * only a record id. The second test starts from the commission list instead, so it also covers the
 * list's settled tab and the row tap.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.CommissionDetailFragment;
import com.dalreria.broker.app.mine.ui.fragment.MyCommissionBonusDetailFragment;
import com.dalreria.broker.app.mine.ui.fragment.MyCommissionDefiniteDetailFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Me7: one commission's details (as the commission list rows open them: a commission, a reward,
 * a manager-level reward), the order behind it, and a number that isn't the user's; a settled
 * commission of the list (已结算), its order and the order's customer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CommissionDetailTest {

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

    /**
     * Builds the bundle a list row passes: the commission number, an int type and a
     * commission-type string. The tests use type 1 with commission types "1" and "2", and type 2
     * for the number that belongs to another broker.
     */
    private static Bundle row(String num, int type, String commissionType) {
        Bundle bundle = new Bundle();
        bundle.putString("CommissionNum", num);
        bundle.putInt("type", type);
        bundle.putString("commissionType", commissionType);
        return bundle;
    }

    @Test
    public void commissionRewardAndLevelDetails() throws Exception {
        // Commission type "1" goes with the commission detail page; this entry shows 9600.00 and
        // is still to be applied for.
        Activity definite = MinePages.open(MyCommissionDefiniteDetailFragment.class, row("YJ202611030001", 1, "1"));
        MinePages.waitFor(definite, "YJ202611030001");
        List<String> texts = AppHarness.texts(MinePages.root(definite));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("佣金明细", "DD202611030001", "9600.00", "待申请",
                "万科翡翠公园一期", "3栋1单元1502")));
        // the order number opens the order
        definite.findViewById(R.id.tv_two_content).performClick();
        Activity order = MinePages.openStarted(definite);
        MinePages.waitFor(order, "订单编号：DD202611030001");

        Activity bonus = MinePages.open(MyCommissionBonusDetailFragment.class, row("JL202611150003", 1, "2"));
        MinePages.waitFor(bonus, "JL202611150003");
        texts = AppHarness.texts(MinePages.root(bonus));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("奖励金明细", "500.00", "待申请", "成交奖励")));
        // This reward is still to be applied for, and its bank block is hidden. The settled level
        // reward below shows a bank and an account number instead.
        assertEquals(View.GONE, bonus.findViewById(R.id.ll_bank).getVisibility());

        // The level page is keyed by record id alone. Record 802 is settled and shows payee, bank,
        // account and paid time; record 801 is pending and shows no bank.
        Activity settled = MinePages.open(CommissionDetailFragment.class, level(802));
        MinePages.waitFor(settled, "GL202609300002");
        texts = AppHarness.texts(MinePages.root(settled));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("奖励明细", "已结算", "800.00", "孙丽",
                "工商银行北京朝阳支行", "6222020200112233445", "2026-10-20 09:00:00")));
        Activity pending = MinePages.open(CommissionDetailFragment.class, level(801));
        MinePages.waitFor(pending, "GL202611100001");
        assertTrue(AppHarness.texts(MinePages.root(pending)).contains("待申请"));
        assertFalse(AppHarness.texts(MinePages.root(pending)).contains("工商银行北京朝阳支行"));

        // broker02's number is not shown to broker01
        Activity other = MinePages.open(MyCommissionBonusDetailFragment.class, row("NOPE0001", 2, "2"));
        // Only the not-found text is waited for, so a page that showed another broker's data
        // instead would not pass this step.
        MinePages.waitFor(other, "佣金单不存在");
    }

    @Test
    public void settledCommissionsOrderAndCustomer() throws Exception {
        Activity list = MinePages.commissions();
        // rb_djs switches the list to its settled tab, where commission YJ202609050004 is listed.
        list.findViewById(R.id.rb_djs).performClick();
        MinePages.waitFor(list, "佣金单号：YJ202609050004");
        // Tapping the row opens the commission detail. From there the same taps as in the first
        // test open the order, and then the customer.
        AppHarness.tapRow(MinePages.root(list), "佣金单号：YJ202609050004");
        Activity detail = MinePages.openStarted(list);
        MinePages.waitFor(detail, "DD202609050004");
        detail.findViewById(R.id.tv_two_content).performClick();
        Activity order = MinePages.openStarted(detail);
        MinePages.waitFor(order, "订单编号：DD202609050004");
        List<String> texts = AppHarness.texts(MinePages.root(order));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("客户姓名", "郑先生", "2栋1101", "成交时间", "2026-09-05 10:00:00")));
        // tv_custinfo on the order page opens the customer's page, which must show the same
        // customer name as the order.
        order.findViewById(R.id.tv_custinfo).performClick();
        MinePages.waitFor(MinePages.openStarted(order), "郑先生");
    }

    /**
     * Builds the bundle for the manager-level reward page, which needs only the record id.
     */
    private static Bundle level(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("levelRewardDetailId", id);
        return bundle;
    }
}
