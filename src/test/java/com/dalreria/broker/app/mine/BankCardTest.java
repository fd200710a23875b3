/*
 * Checks bank card binding for broker02, who starts without a verified real name, against a stub
 * server started for each test with the profile loaded after login. The settings page opens the
 * card page, which first shows only the real-name prompt; the real-name page is built from the
 * intent the prompt started, and its result code is handed back to the card page by hand, after
 * which the card form shows. The test then tries a short number, binds a valid one, and opens the
 * card page again from settings to see the bound card masked and read-only.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.RealNameFragment;
import com.dalreria.broker.app.mine.ui.fragment.SettingFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.wcy.android.ui.CommonActivity;

/**
 * Me9: binding a bank card from the settings: without a real name the page asks for one first;
 * verified there, it shows the masked name and number; a card number too short is refused, a
 * valid one is bound and shows masked when the page opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BankCardTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker02", "Agent#5678");
        MinePages.loadMineProfile(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bindCardAfterRealName() throws Exception {
        Activity setting = MinePages.open(SettingFragment.class, null);
        setting.findViewById(R.id.settingTvBind).performClick();
        Activity card = MinePages.openStarted(setting);
        // Without a real name the prompt is visible and the form is gone.
        assertEquals(View.VISIBLE, card.findViewById(R.id.llUnRealName).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.scrollView).getVisibility());

        card.findViewById(R.id.btnGoRealName).performClick();
        Intent request = AppHarness.nextStarted(card);
        assertEquals(RealNameFragment.class.getName(), request.getStringExtra(CommonActivity.FRAGMENT_NAME));
        Activity realName = Robolectric.buildActivity(CommonActivity.class, request).setup().get();
        ((EditText) realName.findViewById(R.id.et_real_name)).setText("李娜");
        ((EditText) realName.findViewById(R.id.et_id_code)).setText("110101199003071234");
        realName.findViewById(R.id.tv_real_name_submit).performClick();
        AppHarness.idleUntil(realName::isFinishing, 10000);
        // Only the result code is passed, with no data intent; the card page must then show its
        // form with the verified name.
        shadowOf(card).receiveResult(request, shadowOf(realName).getResultCode(), null);

        // The masked name for 李娜 keeps only the last character.
        MinePages.waitFor(card, "*娜");
        // The masked figure ends in 1234, the last four digits of the id number entered above.
        assertTrue(AppHarness.texts(MinePages.root(card)).contains("**** **** **** 1234"));
        EditText number = card.findViewById(R.id.editBankCardNum);
        EditText bank = card.findViewById(R.id.editBankAddress);
        number.setText("62220200112233");
        // With the bank empty the button stays disabled; once the bank is filled it takes the
        // click even with 14 digits, so the length is checked on click.
        assertFalse(card.findViewById(R.id.btnSure).isEnabled());
        bank.setText("工商银行杭州西湖支行");
        card.findViewById(R.id.btnSure).performClick();
        // Checked without waiting, so the refusal comes from the click itself.
        assertEquals("请输入16-19位数的银行卡号", ShadowToast.getTextOfLatestToast());

        // 16 digits, inside the 16–19 range.
        number.setText("6222020011223344");
        card.findViewById(R.id.btnSure).performClick();
        MinePages.waitFor(card, "绑定成功");
        MinePages.tapText(MinePages.root(card), "确定");
        AppHarness.idleUntil(card::isFinishing, 5000);

        // opened again: the card is bound, shown masked and locked until "编辑"
        MinePages.forgetEarlierTaps();
        setting.findViewById(R.id.settingTvBind).performClick();
        Activity again = MinePages.openStarted(setting);
        MinePages.waitFor(again, "工商银行杭州西湖支行");
        // Only the last four digits show: 3344 of 6222020011223344.
        assertEquals("**** **** **** 3344", ((EditText) again.findViewById(R.id.editBankCardNum)).getText().toString());
        // The bound number is locked: not focusable, and the confirm button is gone.
        assertFalse(again.findViewById(R.id.editBankCardNum).isFocusable());
        assertEquals(View.GONE, again.findViewById(R.id.btnSure).getVisibility());
    }
}
