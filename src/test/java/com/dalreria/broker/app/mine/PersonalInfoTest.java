/*
 * Covers the personal-info page in three tests. The first reads the profile and changes the
 * nickname through its editor. The second picks a new avatar from the Mine tab's page and checks
 * that the tab shows it. The third verifies the real name and expects the label to change on the
 * page still open. Pages started by taps are picked up with openStarted. Each saved value is
 * checked against the server's homepage-info endpoint or a view of a page opened earlier.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.ui.fragment.PersonalInformationFragment;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Me3: my personal info (name, nickname, phone, real name, registration source, cooperating
 * unit); the nickname can't be saved empty; a new one is saved and shown when the page reloads.
 * A new avatar picked in the picture picker is kept and shown on the Mine tab. Me5 from 个人信息:
 * once the real name is verified, the page says so at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PersonalInfoTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker01", "Broker@2024");
        // Needed so pages reached through the router can resolve within this test application.
        MinePages.routesOnThisApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileAndNickname() throws Exception {
        Activity info = MinePages.open(PersonalInformationFragment.class, null);
        MinePages.waitFor(info, "张经纪");
        List<String> texts = AppHarness.texts(MinePages.root(info));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("姓名", "张伟", "昵称", "138 0000 0001", "已认证",
                "注册来源", "独立经纪人", "合作单位", "链家地产")));
        // The cooperating unit is shown but can't be tapped for this account.
        assertFalse(info.findViewById(R.id.tvCooperateUnit).isEnabled());

        info.findViewById(R.id.informationLlNickname).performClick();
        Activity nickname = MinePages.openStarted(info);
        EditText field = nickname.findViewById(R.id.editNickName);
        assertEquals("张经纪", field.getText().toString());
        field.setText("");
        // An empty nickname disables the save button, so empty input never reaches the server.
        assertFalse(nickname.findViewById(R.id.btnSave).isEnabled());
        field.setText("老张");
        assertTrue(nickname.findViewById(R.id.btnSave).isEnabled());
        nickname.findViewById(R.id.btnSave).performClick();
        // Saving closes the editor; the info page behind it then reloads.
        AppHarness.idleUntil(nickname::isFinishing, 10000);

        // the page reloads with the new nickname, which the profile keeps
        MinePages.waitFor(info, "老张");
        // The server profile confirms that the nickname was stored, not only shown.
        JSONObject profile = MinePages.post(server.getBaseUrl(), "user/getuserhomepageinfo", new JSONObject()).getJSONObject("data");
        assertEquals("老张", profile.getString("userNickname"));
    }

    @Test
    public void newAvatarKeptAndShownOnTheMineTab() throws Exception {
        // The Mine tab of the main activity is the starting point, so its header can be checked
        // after the avatar changes.
        MainActivity main = MinePages.mineTab().get();
        main.findViewById(R.id.mineTvPersonal).performClick();
        Activity info = MinePages.openStarted(main);
        MinePages.waitFor(info, "张经纪");
        info.findViewById(R.id.informationLlHead).performClick();
        // the picker's answer: a picture on the device
        AppHarness.pick(info, AppHarness.picture(64));
        AppHarness.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        String kept = MinePages.post(server.getBaseUrl(), "user/getuserhomepageinfo", new JSONObject())
                .getJSONObject("data").getString("headUrl");
        // The server stores the upload under a path ending in .png.
        assertTrue(kept, kept.endsWith(".png"));
        ImageView head = main.findViewById(R.id.mineIvHead);
        // Glide keeps its request as a tag on the view; polling that tag until it names the stored
        // URL shows the Mine tab loaded the new avatar.
        AppHarness.idleUntil(() -> String.valueOf(head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains(kept), 10000);
    }

    @Test
    public void verifiedAsSoonAsTheRealNameIs() throws Exception {
        // This second login replaces the account logged in by setUp.
        MinePages.login(server.getBaseUrl(), "broker02", "Agent#5678");
        // broker02's registration info is complete (as 完善注册信息 saves it), the real name not yet
        JSONObject registration = new JSONObject();
        registration.put("brokerName", "李娜");
        // Completes the registration info through the same endpoint the registration page uses, so
        // the page shows the unverified state instead of asking for registration.
        MinePages.post(server.getBaseUrl(), "user/save_reg_info", registration);
        MainActivity main = MinePages.mineTab().get();
        main.findViewById(R.id.mineTvPersonal).performClick();
        Activity info = MinePages.openStarted(main);
        TextView verified = info.findViewById(R.id.informationTvVerified);
        // An unverified real name shows the "去认证" label, and tapping it opens verification.
        AppHarness.idleUntil(() -> "去认证".contentEquals(verified.getText()), 10000);

        verified.performClick();
        Activity realName = MinePages.openStarted(info);
        ((EditText) realName.findViewById(R.id.et_real_name)).setText("李娜");
        ((EditText) realName.findViewById(R.id.et_id_code)).setText("110101199003071234");
        realName.findViewById(R.id.tv_real_name_submit).performClick();
        AppHarness.idleUntil(realName::isFinishing, 10000);
        // The label on the info page opened earlier must change without reopening it.
        AppHarness.idleUntil(() -> "已认证".contentEquals(verified.getText()), 10000);
    }
}
