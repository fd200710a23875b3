package com.prinolor.app.lib.web.ui;

/**
 * Holds the object that web pages reach from JavaScript. The app sets it once; every web page
 * opened later registers it.
 */
public class AndroidInterface {
    private static Object androidObj;

    public static void setAndroidObj(Object obj) {
        androidObj = obj;
    }

    public static Object getAndroidObj() {
        return androidObj;
    }
}
