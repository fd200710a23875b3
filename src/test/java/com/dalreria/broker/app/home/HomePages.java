package com.dalreria.broker.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.mvvm.model.LoginModel;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.broker.app.mine.MinePages;
import com.dalreria.comm.library.common.JConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import org.wcy.android.utils.RxFragmentUtil;

/** Steps the home tests share: log in, open the main screen, follow a screen the app started. */
public final class HomePages {
    private HomePages() {
    }

    static void login(String account, String password) throws Exception {
        new LoginModel(RuntimeEnvironment.getApplication()).login(account, password);
        AppHarness.idleUntil(() -> UserManager.getInstance().isLogin(), 10000);
    }

    static FragmentActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a page the way the app's RxFragmentUtil does, from the given activity. */
    static <F extends Fragment> F open(Activity from, Class<F> cls, Bundle args) throws Exception {
        RxFragmentUtil.startFragment(from, cls, args);
        return follow(from, cls);
    }

    /** The page the activity started last: builds it and waits for its fragment of that class. */
    public static <F extends Fragment> F follow(Activity from, Class<F> cls) throws Exception {
        Intent started = AppHarness.nextStarted(from);
        if (started == null) {
            throw new AssertionError("nothing started from " + from);
        }
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                .setup().get();
        return find(page, cls);
    }

    public static <F extends Fragment> F find(FragmentActivity page, Class<F> cls) throws Exception {
        Object[] out = new Object[1];
        AppHarness.idleUntil(() -> (out[0] = search(page.getSupportFragmentManager(), cls)) != null, 10000);
        return cls.cast(out[0]);
    }

    private static Fragment search(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f;
            }
            Fragment inner = search(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The report the app sends (house/customerReport), as a client of the server. */
    static void report(int projectInfoId, String name, String tel) throws Exception {
        post("house/customerReport", "{\"projectInfoId\":" + projectInfoId + ",\"customerName\":\"" + name
                + "\",\"customerTel\":\"" + tel + "\",\"customerSex\":1}");
    }

    /** A request as the app sends it (the logged-in user's token), as a client of the server. */
    static void post(String path, String body) throws Exception {
        MinePages.post(JConstant.getHttpUrl(), path, JSON.parseObject(body));
    }

    /** Lays a list out tall enough that its rows exist as views. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Waits until the screen under root shows the text; fails with what it shows. */
    static void waitText(View root, String text) throws InterruptedException {
        try {
            AppHarness.idleUntil(() -> joined(root).contains(text), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + joined(root));
        }
    }

    static String joined(View root) {
        return String.join("|", AppHarness.texts(root));
    }

    /** The view under root that shows the text, or null. */
    public static View shown(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shown(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** A tap on the view: the first of it and its parents that takes taps gets it, as a touch does. */
    public static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The page the form asked a result of: taps the text on it, hands the page's result back. */
    public static void choose(Activity form, Class<? extends Fragment> cls, String text) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class), asked.intent).setup().get();
        View root = HomePages.find(page, cls).requireView();
        AppHarness.idleUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            root.layout(0, 0, 1080, 5000);
            return shown(root, text) != null;
        }, 10000);
        tap(shown(root, text));
        shadowOf(form).receiveResult(asked.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }
}
