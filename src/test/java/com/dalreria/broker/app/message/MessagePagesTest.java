/*
 * Opens each page reached from the message centre's rows and checks what it shows for broker01,
 * against a stub server started for each test with a direct HTTP login in setUp. Most tests go
 * through openRow, which builds the main screen on the Message tab, waits for the list, taps a row
 * by title and builds the activity that tap started; detail pages are opened the same way from the
 * page that started them. post sends JSON with the stored token straight to the server, to seed
 * feedback and to read unread totals after a page has loaded. The last helpers walk the views or
 * fragments to find the page fragment, a text view with an exact text, or visible read dots.
 */
package com.dalreria.broker.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.message.ui.fragment.message.NoticeDetailFragement;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.wcy.android.ui.BaseFragment;
import org.wcy.android.utils.RxFragmentUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** M2–M8: the pages the message centre's rows open, as broker01 sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MessagePagesTest {

    private BrokerServer server;
    /**
     * Set by openRow or by the test itself, so openStarted can read what main started.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        MessageTabs.login(server.getBaseUrl(), "broker01", "Broker@2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The list must have loaded before the tap, since tapRow finds the row by its title in the
     * current view tree; the returned page is built from the intent the tap started.
     */
    private Activity openRow(String title) throws Exception {
        main = MessageTabs.openMessageTab();
        MessageTabs.waitFor(main, "本周带看冠军经验分享");
        AppHarness.tapRow(main.getWindow().getDecorView(), title);
        return MessageTabs.openStarted(main);
    }

    /** Posts to the server as the app does (with the user's token); answers the envelope. */
    private JSONObject post(String path, JSONObject body) throws Exception {
        // The token comes from UserManager, filled by MessageTabs.login in setUp, so post only
        // works after that login.
        Request request = new Request.Builder().url(server.getBaseUrl() + path)
                .header("token", UserManager.getInstance().getUserInfo().token)
                .post(RequestBody.create(body.toJSONString(), MediaType.get("application/json"))).build();
        // A new client per call; the response is closed by try-with-resources after its body is
        // parsed into the envelope with code, msg and data.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    @Test
    public void m2FeedbackAndReplies() throws Exception {
        JSONObject empty = new JSONObject();
        // Content of a single space is refused with the server's message instead of code 200.
        empty.put("content", " ");
        assertEquals("请输入反馈内容", post("user/feedback", empty).getString("msg"));
        JSONObject sent = new JSONObject();
        sent.put("feedType", "2");
        sent.put("content", "楼盘详情页图片加载慢");
        // The accepted feedback is the text the replies page is then waited on for.
        assertEquals(200, post("user/feedback", sent).getIntValue("code"));

        Activity page = openRow("反馈/回复");
        MessageTabs.waitFor(page, "楼盘详情页图片加载慢");
        List<String> texts = AppHarness.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("反馈消息"));
        assertTrue(texts.contains("报备后客户状态一直没有更新，麻烦看一下。"));
        assertTrue(texts.contains("您好，已为您同步案场数据，客户状态已更新为已到访。"));
        assertTrue(texts.contains("希望能增加按区域筛选楼盘的功能。"));
        // only the answered feedback shows a reply
        assertEquals(1, texts.stream().filter(t -> t.startsWith("您好，已为您同步")).count());
        // Read from the server after the page has loaded; m3TipOffResults reads the same total as
        // 11 after its own page, so the figure depends on which page was opened.
        assertEquals(12, post("adviser/getunreadmsgcount", new JSONObject()).getJSONObject("data").getIntValue("totalUnreadNum"));
    }

    @Test
    public void m2FromTheFeedbackScreenThroughMessageService() throws Exception {
        main = MessageTabs.openMessageTab();
        // The service starts the feedback page from the current activity, so openStarted reads it
        // from main.
        com.dalreria.broker.app.base.route.RouteNavigation
                .navigatesService(com.dalreria.broker.app.base.services.MessageService.class).enterFeedbackHistorical();
        Activity page = MessageTabs.openStarted(main);
        MessageTabs.waitFor(page, "希望能增加按区域筛选楼盘的功能。");
    }

    @Test
    public void m3TipOffResults() throws Exception {
        Activity page = openRow("举报处理结果");
        // Waiting for the under-review result shows the list has loaded; the checked time belongs
        // to one of its items.
        MessageTabs.waitFor(page, "您举报的“碧桂园天玺飞单”已受理，正在核实中。");
        List<String> texts = AppHarness.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("举报处理消息"));
        assertTrue(texts.contains("您举报的“万科翡翠公园虚假宣传”经核实属实，已对相关经纪人作出处理，感谢您的监督。"));
        assertTrue(texts.contains("2026-12-12 16:05"));
        assertEquals(11, post("adviser/getunreadmsgcount", new JSONObject()).getJSONObject("data").getIntValue("totalUnreadNum"));
    }

    @Test
    public void m4ExpiryReminders() throws Exception {
        Activity page = openRow("到期提醒");
        MessageTabs.waitFor(page, "您的客户赵敏在龙湖天街的报备将于2026-12-22到期，请及时带看");
        assertTrue(AppHarness.texts(page.getWindow().getDecorView()).contains("您的客户李强在万科翡翠公园的报备将于2026-12-20到期，请及时带看"));
        ((BaseFragment) fragment(page)).getHeaderLayout().getMenuOneView().performClick();
        AppHarness.idleUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The server's own count for the expiry category must be 0 after clearing.
        assertTrue(post("adviser/notice/message", new JSONObject()).getJSONObject("data")
                .getJSONObject("channelCustomerExpire").getIntValue("unReadNum") == 0);
    }

    @Test
    public void m5AllocationReminders() throws Exception {
        Activity page = openRow("分配提醒");
        MessageTabs.waitFor(page, "您的客户陈刚已被分配给您跟进，请尽快联系");
        // findText matches the whole text exactly; here the row for 王芳, another customer than the
        // one waited for.
        TextView first = findText(page.getWindow().getDecorView(), "您的客户王芳已被分配给您跟进，请尽快联系");
        // the customer's name between "您的客户" and "已被分配" is bold
        Spanned text = (Spanned) first.getText();
        // Exactly one bold span, covering 王芳 alone, read back through its start and end offsets.
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals("王芳", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        ((BaseFragment) fragment(page)).getHeaderLayout().getMenuOneView().performClick();
        AppHarness.idleUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void m6SecretaryAndItsNotice() throws Exception {
        Activity page = openRow("汇金小秘书");
        MessageTabs.waitFor(page, "新手经纪人入门指南");
        List<String> texts = AppHarness.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("您报名的活动已成交"));
        assertTrue(texts.contains("万科翡翠公园"));
        assertTrue(texts.contains("龙湖天街"));
        // Two visible read dots before clearing.
        assertEquals(2, visibleDots(page.getWindow().getDecorView()));
        // a secretary notice opens its details (type 3)
        AppHarness.tapRow(page.getWindow().getDecorView(), "本周带看冠军经验分享");
        // The detail is started from the secretary page, not from main.
        Activity detail = MessageTabs.openStarted(page);
        MessageTabs.waitFor(detail, "2026-12-16 09:00");
        assertTrue(AppHarness.texts(detail.getWindow().getDecorView()).contains("详情"));
        // the clear button marks both types read
        ((BaseFragment) fragment(page)).getHeaderLayout().getMenuOneView().performClick();
        AppHarness.idleUntil(() -> visibleDots(page.getWindow().getDecorView()) == 0, 5000);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m7SystemNotices() throws Exception {
        Activity page = openRow("系统消息");
        MessageTabs.waitFor(page, "活动规则说明");
        List<String> texts = AppHarness.texts(page.getWindow().getDecorView());
        assertTrue(texts.contains("系统升级通知"));
        assertTrue(texts.contains("万科翡翠公园佣金上调"));
        // a project alert opens its details with type 1
        AppHarness.tapRow(page.getWindow().getDecorView(), "万科翡翠公园佣金上调");
        // As with the secretary notice, the detail comes from the list page that was tapped.
        Activity detail = MessageTabs.openStarted(page);
        MessageTabs.waitFor(detail, "2026-12-16 15:00");
        assertTrue(AppHarness.texts(detail.getWindow().getDecorView()).contains("通知详情"));
    }

    @Test
    public void m8NoticeDetailAndAMissingOne() throws Exception {
        main = MessageTabs.openMessageTab();
        Bundle bundle = new Bundle();
        bundle.putString("adviceId", "302");
        bundle.putString("adviceType", "2");
        // Opens the detail directly with a string id and type, started from main and built by
        // openStarted.
        RxFragmentUtil.startFragment(main, NoticeDetailFragement.class, bundle);
        Activity detail = MessageTabs.openStarted(main);
        MessageTabs.waitFor(detail, "系统升级通知");
        assertTrue(AppHarness.texts(detail.getWindow().getDecorView()).contains("2026-12-13 20:00"));
        // an id the server doesn't have: the page shows the server's message
        Bundle missing = new Bundle();
        // An id the stub server lacks; the page must show the server's message.
        missing.putString("adviceId", "999");
        missing.putString("adviceType", "2");
        RxFragmentUtil.startFragment(main, NoticeDetailFragement.class, missing);
        Activity none = MessageTabs.openStarted(main);
        MessageTabs.waitFor(none, "该通知不存在或已删除");
    }

    /**
     * The first BaseFragment in the page's manager; an AssertionError fails the test when none is
     * found.
     */
    private static androidx.fragment.app.Fragment fragment(Activity page) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) {
                return f;
            }
        }
        throw new AssertionError("no page fragment");
    }

    /**
     * Depth-first, returning the first match in child order or null; contentEquals lets a Spanned
     * text match the plain string.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts every ivIsRead view whose own visibility is VISIBLE, over the whole tree.
     */
    private static int visibleDots(View view) {
        int count = view.getId() == com.dalreria.broker.app.message.R.id.ivIsRead && view.getVisibility() == View.VISIBLE ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += visibleDots(group.getChildAt(i));
            }
        }
        return count;
    }
}
