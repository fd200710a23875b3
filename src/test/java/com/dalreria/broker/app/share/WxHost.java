package com.dalreria.broker.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.common.R;
import com.dalreria.broker.app.common.ui.LoginActivity;
import com.dalreria.broker.app.common.ui.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import com.dalreria.ploy.agent.app.wxapi.WXEntryActivity;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.prinolor.app.lib.aop.SingleClickAspect;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The hosts' part for the share tests: the WeChat app answering the app (it starts the app's
 * WXEntryActivity, whose SDK handler gets the answer), a picture host on the web, the first start
 * up to the login screen, and forgetting what earlier tests left in JVM-wide singletons.
 */
final class WxHost {

    private WxHost() {
    }

    /** WeChat hands the app its answer, as after the user acted in WeChat. */
    static void answers(BaseResp resp) {
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class).create();
        controller.get().onResp(resp);
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    /** A first start: agreement accepted, guide passed (the modules are set up); the login screen's intent. */
    static Intent passSplash() throws Exception {
        Activity splash = AppHarness.launch();
        AppHarness.idleUntil(() -> splash.findViewById(R.id.btnConfirm) != null, 2000);
        splash.findViewById(R.id.btnConfirm).performClick();
        ViewPager pager = splash.findViewById(R.id.mViewPager);
        pager.setCurrentItem(3, false);
        ((SplashActivity) splash).onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        Intent next = waitForNext(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static Intent waitForNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        AppHarness.idleUntil(() -> (next[0] = AppHarness.nextStarted(activity)) != null, 5000);
        return next[0];
    }

    /** A picture host on the web: serves one PNG of the given size at any path. */
    static HttpServer pictureHost(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        host.start();
        return host;
    }

    /**
     * Forgets the earlier tests' observers of an event: LiveEventBus is one for the whole JVM and
     * its observers stay active, so a login screen of an earlier test would trade "WXCODE" first,
     * and an earlier home tab would answer "revertRyShare" too.
     */
    static void forgetEarlierObservers(String event) throws Exception {
        Field bus = LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveEventBusCore.get())).remove(event);
    }

    static void forgetEarlierTaps() throws Exception {
        Field field = SingleClickAspect.class.getDeclaredField("LAST_CLICKS");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }
}
