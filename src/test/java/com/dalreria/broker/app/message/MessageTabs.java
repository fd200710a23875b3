package com.dalreria.broker.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.CommonUserInfo;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.robolectric.Robolectric;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The steps the message tests share: log in as the login job does, open the Message tab. */
final class MessageTabs {

    private MessageTabs() {
    }

    /** Logs in on the server by account and keeps the user and token as LoginModel does. */
    static void login(String baseUrl, String account, String pwd) throws Exception {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("pwd", pwd);
        Request request = new Request.Builder().url(baseUrl + "platform/loginbyaccount")
                .post(RequestBody.create(body.toJSONString(), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject envelope = JSON.parseObject(response.body().string());
            assertEquals(200, envelope.getIntValue("code"));
            CommonUserInfo user = envelope.getJSONObject("data").toJavaObject(CommonUserInfo.class);
            UserManager.getInstance().setUserInfo(user);
            UserManager.getInstance().setToken(user.token);
        }
    }

    /** Starts the main screen and taps its "消息" tab. */
    static MainActivity openMessageTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(com.dalreria.broker.app.common.R.id.mainTabLayout);
        View tab = tabView(tabs, "消息");
        assertNotNull(tab);
        tab.performClick();
        AppHarness.idleUntil(() -> main.findViewById(com.dalreria.broker.app.message.R.id.viewPager) != null, 5000);
        return main;
    }

    /** Starts the page the activity opened last (CommonActivity with its fragment), as Android would. */
    static android.app.Activity openStarted(android.app.Activity from) {
        android.content.Intent intent = AppHarness.nextStarted(from);
        assertNotNull("nothing started", intent);
        return Robolectric.buildActivity(org.wcy.android.ui.CommonActivity.class, intent).setup().get();
    }

    /** Waits until the screen shows the text. */
    static void waitFor(android.app.Activity activity, String text) throws InterruptedException {
        try {
            AppHarness.idleUntil(() -> AppHarness.texts(activity.getWindow().getDecorView()).contains(text), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + AppHarness.texts(activity.getWindow().getDecorView()));
        }
    }

    /** The tab whose title is the text (the direct child of the tab strip that holds it). */
    static View tabView(ViewGroup root, String title) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (holds((ViewGroup) child, title) && root != null && !(child instanceof CommonTabLayout)
                        && child.hasOnClickListeners()) {
                    return child;
                }
                View found = tabView((ViewGroup) child, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holds(ViewGroup group, String title) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && title.contentEquals(((TextView) child).getText())) {
                return true;
            }
            if (child instanceof ViewGroup && holds((ViewGroup) child, title)) {
                return true;
            }
        }
        return false;
    }
}
