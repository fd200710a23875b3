package com.dalreria.broker.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreria.stubserver.BrokerServer;
import com.prinolor.app.lib.aop.SingleClickAspect;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part for tests and the start example: the stand-in server, the launcher, the screen. */
public final class AppHarness {

    private AppHarness() {
    }

    /** Starts the stand-in server on a free port and points the app's base and collect URLs at it. */
    public static BrokerServer startServer() throws Exception {
        // Home's good-news ticker scrolls without end; unpaused, each frame moves the clock and
        // asks for the next, so Robolectric's idle() would never return. Frames run in idleUntil.
        ShadowChoreographer.setPaused(true);
        BrokerServer server = BrokerServer.start(0);
        System.setProperty("broker.http.url", server.getBaseUrl());
        System.setProperty("broker.collect.url", server.getBaseUrl() + "collect");
        return server;
    }

    /** Launches the manifest's launcher activity as Android does. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Runs the main looper (and lets network threads answer) until the condition holds. Frames
     * wait for their time (startServer pauses the choreographer): a round runs what is due, then
     * the next frame if one is asked for.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            long frame = ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis();
            if (frame > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame));
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** A user's pause between two taps, longer than the interval in which a second tap is dropped. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SingleClickAspect.INTERVAL));
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the list row (the RecyclerView item) that shows the text. */
    public static void tapRow(View root, String text) {
        View row = row(root, text);
        assertNotNull("no row " + text, row);
        row.performClick();
    }

    private static View row(View view, String text) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            // the innermost list's row: a pager's page holds lists of its own
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (AppHarness.texts(child).contains(text)) {
                    View inner = child instanceof ViewGroup ? row(child, text) : null;
                    return inner != null ? inner : child;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
