package org.wcy.android.utils;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

/**
 * The application context for the utilities here. init(context) stores it and starts
 * RxActivityTool's activity tracking; the wcy BaseActivity calls it on creation, and an
 * Application may call it earlier.
 */
public class RxTool {

    private static Context context;
    private static long lastClickTime;

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        if (app == null) {
            app = ctx;
        }
        // a new Application (a new process, or a new test) starts a new activity stack
        if (app != context) {
            context = app;
            RxActivityTool.clear();
            if (app instanceof Application) {
                ((Application) app).registerActivityLifecycleCallbacks(RxActivityTool.CALLBACKS);
            }
        }
    }

    public static Context getContext() {
        return context;
    }

    /** True when the previous call was less than ms milliseconds ago. */
    public static boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < ms;
        lastClickTime = now;
        return fast;
    }
}
