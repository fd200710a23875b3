/*
 * Passes debug messages straight to Android's Log.d.
 */
package org.wcy.android.utils;

import android.util.Log;

public class RxLogTool {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
