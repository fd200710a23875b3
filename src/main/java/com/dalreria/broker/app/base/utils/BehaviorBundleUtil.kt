/*
 * Wraps an event code in a new Bundle under the key "behaviorCodeName", with a fresh Bundle for
 * each call.
 */
package com.dalreria.broker.app.base.utils

import android.os.Bundle

public class BehaviorBundleUtil {

    companion object {
        /**
         * bundle 封装事件名称作为代表
         */
        fun getBundle(code: String): Bundle {
            var bundle = Bundle()
            bundle.putString("behaviorCodeName", code)
            return bundle
        }

    }

}
