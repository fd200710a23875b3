/*
 * Walks a commission settlement request from the commission list through the bank card
 * confirmation page for broker01, against a stub server started for each test. The list's settle
 * bar starts the confirmation page for a result; the test builds that page from the captured
 * intent, then drives the agreement check, a short card number and a valid one. The page's result
 * is passed back to the list with receiveResult, and the list must then show both as applied. A
 * commission's detail page is opened directly last, to confirm it is applied with the new card.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.BankCardSureFragment;
import com.dalreria.broker.app.mine.ui.fragment.MyCommissionDefiniteDetailFragment;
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

import java.util.Arrays;
import java.util.List;

/**
 * Me8: applying for two commissions ticked in the commission list's settle bar: the total,
 * the agreement that must be accepted, a card number too short, then the card they are paid to;
 * afterwards they read as applied with that card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BankCardSureTest {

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
    public void applyForCommissions() throws Exception {
        // the list's settle bar: two commissions ticked, then 申请结佣 (the card is bound)
        Activity list = MinePages.commissions();
        MinePages.tick(list, "佣金单号：YJ202611030001");
        MinePages.tick(list, "佣金单号：YJ202610110002");
        list.findViewById(R.id.tv_sqjy).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // The assignment inside the lambda keeps the first non-null request; a one-element array
        // is used because the lambda can only capture an effectively final holder.
        AppHarness.idleUntil(() -> (request[0] = shadowOf(list).getNextStartedActivityForResult()) != null, 10000);
        // The intent must name the confirmation fragment before it is built as a CommonActivity.
        assertEquals(BankCardSureFragment.class.getName(), request[0].intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
        Activity page = Robolectric.buildActivity(CommonActivity.class, request[0].intent).setup().get();
        MinePages.waitFor(page, "YJ202610110002");
        List<String> texts = AppHarness.texts(MinePages.root(page));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("银行卡信息确认", "NO.1：", "YJ202611030001", "NO.2：",
                "YJ202610110002", "张伟", "共享经济合作伙伴协议")));

        page.findViewById(R.id.btnSure).performClick();
        // Checked without waiting, so the refusal has to be shown by the click itself.
        assertEquals("请点击已阅读并同意协议!", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.checkBox).performClick();
        page.findViewById(R.id.tv_change).performClick();
        EditText card = page.findViewById(R.id.tv_cardnum);
        EditText bank = page.findViewById(R.id.tv_bank);
        // 12 digits, outside the 16–19 range, so the click only brings the length toast.
        card.setText("622202020011");
        bank.setText("招商银行深圳分行");
        page.findViewById(R.id.btnSure).performClick();
        AppHarness.idleUntil(() -> "请输入16-19位数的的银行卡号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);

        // 16 digits, inside the range; the agreement is already ticked from the step above.
        card.setText("6225880212345678");
        page.findViewById(R.id.btnSure).performClick();
        MinePages.waitFor(page, "申请成功，请耐心等待审核");
        MinePages.tapText(MinePages.root(page), "确定");
        // Tapping 确定 must finish the page with RESULT_OK and isSuccess 1 in its result intent.
        AppHarness.idleUntil(page::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("isSuccess", 0));
        // back on the list, both read as applied
        shadowOf(list).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // Count and label sit in one text view, on two lines.
        MinePages.waitFor(list, "2\n已申请(笔)");

        // the commission now reads as applied, to the new card
        Bundle row = new Bundle();
        // The detail page is opened by commission number with type 2.
        row.putString("CommissionNum", "YJ202610110002");
        row.putInt("type", 2);
        Activity detail = MinePages.open(MyCommissionDefiniteDetailFragment.class, row);
        MinePages.waitFor(detail, "已申请");
        texts = AppHarness.texts(MinePages.root(detail));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("6225880212345678", "招商银行深圳分行", "张伟")));
    }
}
