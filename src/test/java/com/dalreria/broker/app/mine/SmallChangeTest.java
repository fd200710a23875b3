/*
 * Drives the small change page under Robolectric against a stub broker server. After login and
 * module start-up, it opens SmallChangeFragment in a CommonActivity and waits for the balance and
 * the dated records. It then filters the records through the fragment's dialog and taps withdraw,
 * which starts a second activity hosting WithdrawalFragment. There, confirming is blocked until a
 * WeChat authorization fills in the account name; once confirmed, the test goes back. The first
 * page is paused and resumed, and must then show a zero balance, a pending record of the full
 * amount and the withdraw button hidden.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.BaseApplication;
import com.dalreria.broker.app.base.route.RouteNavigation;
import com.dalreria.broker.app.base.services.AppManagerService;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.SmallChangeFragment;
import com.dalreria.broker.app.mine.ui.fragment.WithdrawalFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.wcy.android.ui.CommonActivity;
import org.wcy.android.utils.RxFragmentUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Me10 and Me11: the small change balance and its records by day, filtered to the expenses; the
 * withdrawal waits for a WeChat account, then takes the whole balance: back on the page the
 * balance is 0, the withdrawal is listed under review and no more withdrawal is offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SmallChangeTest {

    /**
     * A fresh stub server for each test, stopped in tearDown; login points the app at its base
     * URL.
     */
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        // The server must run before login, because login is given its base URL.
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
        MinePages.forgetEarlierWeChatPages();
        // as SplashActivity does: the modules start, WeChat's SDK among them
        MinePages.routesOnThisApplication();
        // This must follow routesOnThisApplication, since the service is looked up through the
        // routes. The cast relies on the Robolectric application being a BaseApplication.
        RouteNavigation.navigatesService(AppManagerService.class).appInit((BaseApplication) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void balanceFilterAndWithdrawal() throws Exception {
        // setup() runs the activity through create, start and resume, so the fragment is attached
        // and loading before the waits below.
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class,
                RxFragmentUtil.getIntent(RuntimeEnvironment.getApplication(), SmallChangeFragment.class, null)).setup();
        Activity page = controller.get();
        // Waiting for both the balance and a record date means the balance and the record list
        // have both loaded before every text is read.
        MinePages.waitFor(page, "¥230.00");
        MinePages.waitFor(page, "2026-12-16");
        List<String> texts = AppHarness.texts(MinePages.root(page));
        // Passing texts.toString() as the message prints everything shown when the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("满100.00元可提现", "¥ 280.00", "视频奖励", "+ 40.00",
                "2026-12-12", "房源报备", "- 50.00", "已到账")));

        // The fragment is taken from the container so that its filter dialog can be reached
        // directly.
        SmallChangeFragment fragment = (SmallChangeFragment) ((CommonActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.wcy_container);
        fragment.getDialog().showDialog();
        AppHarness.idleUntil(() -> AppHarness.texts(fragment.getDialog().getContentView()).contains("支出"), 5000);
        AppHarness.tapRow(fragment.getDialog().getContentView(), "支出");
        // Waiting for the income row to disappear, not for a fixed time, proves the list was
        // reloaded with the filter applied.
        AppHarness.idleUntil(() -> !AppHarness.texts(MinePages.root(page)).contains("+ 40.00"), 5000);
        assertEquals("支出", ((TextView) page.findViewById(R.id.changeTvSelect)).getText().toString());
        assertTrue(AppHarness.texts(MinePages.root(page)).contains("- 50.00"));

        page.findViewById(R.id.changIvWithdrawNow).performClick();
        Activity withdrawal = MinePages.openStarted(page);
        // The FRAGMENT_NAME extra of the newly started activity shows that it hosts
        // WithdrawalFragment.
        assertTrue(withdrawal.getIntent().getStringExtra(CommonActivity.FRAGMENT_NAME).equals(WithdrawalFragment.class.getName()));
        texts = AppHarness.texts(MinePages.root(withdrawal));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("230.00", "视频奖励活动可提现40.00元，其他活动满100.00元可提现")));
        // no WeChat account to pay to yet: the withdrawal can't be confirmed
        assertFalse(withdrawal.findViewById(R.id.btnSure).isEnabled());

        // Tapping the account name starts the authorization, which weChatAuthorizes answers. The
        // nickname then appears, and only after that is the confirm button enabled.
        withdrawal.findViewById(R.id.tvWxName).performClick();
        MinePages.weChatAuthorizes("wx_o_3b7e9d40");
        MinePages.waitFor(withdrawal, "小雨");
        assertTrue(withdrawal.findViewById(R.id.btnSure).isEnabled());
        withdrawal.findViewById(R.id.btnSure).performClick();
        MinePages.waitFor(withdrawal, "提现申请已提交，预计1-3个工作日到账");
        MinePages.tapText(MinePages.root(withdrawal), "返回");
        // isFinishing shows that the back tap closed the withdrawal activity.
        AppHarness.idleUntil(withdrawal::isFinishing, 5000);

        // back on the small change page
        controller.pause().resume();
        // The expected zero balance and the pending record of the whole 230.00 show that the page
        // reloaded after the pause and resume.
        MinePages.waitFor(page, "¥0.00");
        MinePages.waitFor(page, "审核中");
        assertTrue(AppHarness.texts(MinePages.root(page)).contains("- 230.00"));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.changIvWithdrawNow).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.changLlNoMoney).getVisibility());
    }
}
