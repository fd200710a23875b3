/*
 * Stand-in of Baidu's map SDK (com.baidu.mapapi, not served): its host setup. On a device it loads
 * the native map engine; here there is no map renderer, so it keeps the application context the
 * map classes would use.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static synchronized void initialize(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The application context the map classes use (null before initialize). */
    public static synchronized Context getContext() {
        return context;
    }
}
