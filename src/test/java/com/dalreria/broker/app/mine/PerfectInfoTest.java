/*
 * Fills in the registration info on the page reached by its route path, logged in as the second
 * broker. Validation is checked step by step. Two picker activities then supply the registration
 * source and the cooperating unit. Each picker is built by hand from the intent the info page
 * started, and its result is handed back with returnResult. After saving, the server's profile
 * endpoints confirm the stored values.
 */
package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.route.RouteNavigation;
import com.dalreria.broker.app.mine.R;
import com.dalreria.broker.app.mine.mvvm.eneitys.MineSaveBean;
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

import java.util.Arrays;
import java.util.List;

/**
 * Me4: completing the registration info (the "完善信息" route): the name is required, the
 * registration source and the cooperating unit are picked from the server's groups, and the
 * saved info comes back in the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PerfectInfoTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MinePages.login(server.getBaseUrl(), "broker02", "Agent#5678");
        // Needed before RouteNavigation.navigates can turn the path below into a page.
        MinePages.routesOnThisApplication();
        // Clears the static cached profile so the page loads this broker's info from the server
        // and doesn't reuse another test's.
        MineSaveBean.mMineInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void completeRegistrationInfo() throws Exception {
        // Only the class of the routed page is kept, because MinePages.open builds the page from a
        // class.
        Class<?> page = RouteNavigation.navigates("/mine/PerfectInfoFragment").getClass();
        Activity info = MinePages.open(page, null);
        // The phone number is shown in 3-4-4 groups; once it appears, the profile has loaded.
        MinePages.waitFor(info, "139 0000 0002");
        EditText name = info.findViewById(R.id.editName);
        assertEquals("李娜", name.getText().toString());

        name.setText("");
        info.findViewById(R.id.btnSave).performClick();
        // An empty name is refused first; the click stops at this first failing rule.
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("李娜娜");
        info.findViewById(R.id.btnSave).performClick();
        // With a name given, the next missing field, the source, is refused.
        assertEquals("请选择注册来源", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.tvRegisterSource).performClick();
        // The intent is kept both to build the picker as a CommonActivity and to match its result
        // to this request later.
        Intent sourceRequest = AppHarness.nextStarted(info);
        Activity sources = Robolectric.buildActivity(CommonActivity.class, sourceRequest).setup().get();
        MinePages.waitFor(sources, "我爱我家");
        List<String> texts = AppHarness.texts(MinePages.root(sources));
        // The picker lists the server's groups as headings together with their entries.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("注册来源", "经纪公司", "链家地产", "个人", "独立经纪人")));
        AppHarness.tapRow(MinePages.root(sources), "我爱我家");
        returnResult(sources, sourceRequest, info);
        assertEquals("我爱我家", ((TextView) info.findViewById(R.id.tvRegisterSource)).getText().toString());

        info.findViewById(R.id.tvCooperateUnit).performClick();
        Intent partnerRequest = AppHarness.nextStarted(info);
        Activity partners = Robolectric.buildActivity(CommonActivity.class, partnerRequest).setup().get();
        MinePages.waitFor(partners, "中原地产");
        // the search narrows the groups
        ((EditText) partners.findViewById(R.id.edit_search)).setText("21世纪");
        partners.findViewById(R.id.btnSearch).performClick();
        // Filtering is complete once an entry that doesn't match the search term has disappeared.
        AppHarness.idleUntil(() -> !AppHarness.texts(MinePages.root(partners)).contains("中原地产"), 5000);
        AppHarness.tapRow(MinePages.root(partners), "21世纪不动产");
        returnResult(partners, partnerRequest, info);

        info.findViewById(R.id.btnSave).performClick();
        // Saving closes the page only when every field is valid.
        AppHarness.idleUntil(info::isFinishing, 10000);
        JSONObject profile = MinePages.post(server.getBaseUrl(), "user/getuserhomepageinfo", new JSONObject()).getJSONObject("data");
        assertEquals("李娜娜", profile.getString("realName"));
        assertEquals("我爱我家", profile.getString("registerOriginName"));
        assertEquals("21世纪不动产", profile.getString("partnerName"));
        // A 1 from exists_basic_info means the basic info now counts as complete.
        assertEquals(1, MinePages.post(server.getBaseUrl(), "user/exists_basic_info", new JSONObject()).getIntValue("data"));
    }

    /** Hands the picked entry back to the page that asked for it, as Android does when the picker closes. */
    private static void returnResult(Activity picker, Intent request, Activity caller) throws InterruptedException {
        // The result is set when the picker finishes, so it is read only after finishing;
        // otherwise the code and intent could still be unset.
        AppHarness.idleUntil(picker::isFinishing, 5000);
        org.robolectric.Shadows.shadowOf(caller).receiveResult(request,
                org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
    }
}
