/*
 * Writes an info-level message to the Android log under the given tag.
 */
package com.prinolor.app.lib.web.utils

import android.util.Log

object LogUtils {

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
