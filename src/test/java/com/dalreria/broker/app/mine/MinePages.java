package com.dalreria.broker.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.CommonUserInfo;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.mine.mvvm.eneitys.HomeMineBean;
import com.dalreria.broker.app.mine.mvvm.eneitys.MineSaveBean;
import com.flyco.tablayout.CommonTabLayout;
import com.prinolor.app.lib.aop.SingleClickAspect;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.wcy.android.ui.CommonActivity;
import org.wcy.android.utils.RxFragmentUtil;

import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The steps the mine tests share: log in as the login job does, open pages as the app does, wait, tap. */
public final class MinePages {

    private MinePages() {
    }

    /** Logs in on the server by account and keeps the user and token as LoginModel does. */
    static void login(String baseUrl, String account, String pwd) throws Exception {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("pwd", pwd);
        JSONObject envelope = post(baseUrl, "platform/loginbyaccount", body);
        assertEquals(200, envelope.getIntValue("code"));
        CommonUserInfo user = envelope.getJSONObject("data").toJavaObject(CommonUserInfo.class);
        UserManager.getInstance().setUserInfo(user);
        UserManager.getInstance().setToken(user.token);
        forgetEarlierTaps();
    }

    /** Reads the Mine tab's profile and keeps it as MineFragment does (MineSaveBean). */
    static void loadMineProfile(String baseUrl) throws Exception {
        JSONObject envelope = post(baseUrl, "user/getuserhomepageinfo", new JSONObject());
        MineSaveBean.setInstance(envelope.getJSONObject("data").toJavaObject(HomeMineBean.class));
    }

    /** Posts to the server as the app does (with the user's token); answers the envelope. */
    public static JSONObject post(String baseUrl, String path, JSONObject body) throws Exception {
        Request.Builder builder = new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(body.toJSONString(), MediaType.get("application/json")));
        String token = UserManager.getInstance().getUserInfo().token;
        if (token != null) {
            builder.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Opens the fragment class as its own page, the way RxFragmentUtil.startFragment does. */
    public static Activity open(Class<?> fragment, Bundle bundle) {
        Intent intent = RxFragmentUtil.getIntent(RuntimeEnvironment.getApplication(), fragment, bundle);
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /** Starts the page the activity opened last (CommonActivity with its fragment), as Android would. */
    public static Activity openStarted(Activity from) {
        Intent intent = AppHarness.nextStarted(from);
        assertNotNull("nothing started", intent);
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /** The main screen as the app opens it after login, on its Mine tab once the profile has loaded. */
    static ActivityController<MainActivity> mineTab() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CommonTabLayout tabs = main.findViewById(com.dalreria.broker.app.common.R.id.mainTabLayout);
        View tab = tabs.getTitleView(3);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        AppHarness.idleUntil(() -> main.findViewById(R.id.mineTvPersonal).getVisibility() == View.VISIBLE
                && ((android.widget.TextView) main.findViewById(R.id.mineTvName)).length() > 0, 10000);
        return controller;
    }

    /** Mine → 设置: the settings page. */
    static Activity settings() throws InterruptedException {
        MainActivity main = mineTab().get();
        main.findViewById(R.id.mineIvSetting).performClick();
        return openStarted(main);
    }

    /** Mine → 佣金 (broker01): the commission list, once its pages have answered. */
    static Activity commissions() throws InterruptedException {
        MainActivity main = mineTab().get();
        main.findViewById(R.id.mineRlCommission).performClick();
        Activity page = openStarted(main);
        // the list asks more than once as the page opens: wait for the last answer
        for (int shown = 0; shown < 2; shown++) {
            AppHarness.idleUntil(() -> AppHarness.texts(root(page)).contains("周先生")
                    && !AppHarness.texts(root(page)).contains("加载中…"), 10000);
            Thread.sleep(300);
        }
        return page;
    }

    /** Ticks the box of the shown commission row with the text. */
    static void tick(Activity page, String text) throws InterruptedException {
        AppHarness.idleUntil(() -> true, 1000); // the list lays its rows out again after a change
        View row = shownRow(root(page), text);
        assertNotNull("no row " + text, row);
        android.widget.CheckBox box = row.findViewById(R.id.checked);
        assertEquals(false, box.isChecked());
        box.performClick();
    }

    private static View shownRow(View view, String text) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the screen shows the text. */
    public static void waitFor(Activity activity, String text) throws InterruptedException {
        try {
            AppHarness.idleUntil(() -> AppHarness.texts(root(activity)).contains(text), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + AppHarness.texts(root(activity)));
        }
    }

    /** Taps the shown view whose text is the text (a popup's button, a label). */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no \"" + text + "\" in " + AppHarness.texts(root), view);
        view.performClick();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The host's part for pages opened by route without a context: ARouter keeps the Application of
     * the first test that initialised it; this initialises it again on the current one.
     */
    static void routesOnThisApplication() throws Exception {
        Field hasInit = com.alibaba.android.arouter.launcher.ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.setBoolean(null, false);
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Starts the page last started on the application (by route, without an activity). */
    static Activity openStartedByRoute() {
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /**
     * WeChat's part when its user agrees to give the app the WeChat account: a code for that
     * account (issued as the server's WeChat stand-in does), handed to the app's WXEntryActivity.
     */
    static void weChatAuthorizes(String openid) {
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK;
        resp.code = com.dalreria.stubserver.WxApi.authorize(openid);
        org.robolectric.android.controller.ActivityController<com.dalreria.ploy.agent.app.wxapi.WXEntryActivity> entry =
                Robolectric.buildActivity(com.dalreria.ploy.agent.app.wxapi.WXEntryActivity.class).create();
        entry.get().onResp(resp);
        entry.destroy();
    }

    /**
     * Forgets the earlier tests' observers of "WXCODE": LiveEventBus is one for the whole JVM and
     * their pages stay active, so they would trade the code first.
     */
    static void forgetEarlierWeChatPages() throws Exception {
        Field bus = com.jeremyliao.liveeventbus.core.LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(com.jeremyliao.liveeventbus.core.LiveEventBusCore.get())).remove("WXCODE");
    }

    /**
     * The host's part for taps on @SingleClick handlers: the aspect keeps the last tap per handler
     * for the whole JVM while Robolectric sets the clock back at every test.
     */
    static void forgetEarlierTaps() throws Exception {
        Field field = SingleClickAspect.class.getDeclaredField("LAST_CLICKS");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }
}
