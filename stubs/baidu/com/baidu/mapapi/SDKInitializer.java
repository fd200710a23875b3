/*
 * Stand-in of Baidu's map SDK (com.baidu.mapapi, not served): its host setup. On a device it loads
 * the native map engine; here there is no map renderer, so it keeps the application context the
 * map classes would use.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

import java.util.Locale;

public class SDKInitializer {

    private static Context context;

    public static synchronized void initialize(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        geocoder = null;
    }

    private static Geocoder geocoder;

    /** The device's geocoder (Android's) that the place search and the reverse geocoding ask; one per process. */
    public static synchronized Geocoder geocoder() {
        if (geocoder == null) {
            geocoder = new Geocoder(context, Locale.CHINA);
        }
        return geocoder;
    }
}
