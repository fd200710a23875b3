/*
 * Wraps a code string in a new Bundle under the key "behaviorCodeName"; each call returns a fresh
 * Bundle.
 */
package com.dalreria.broker.app.home.utils

import android.os.Bundle

class BehaviorBundleUtil {

    companion object {
        fun getBundle(code: String): Bundle {
            val bundle = Bundle()
            bundle.putString("behaviorCodeName", code)
            return bundle
        }
    }
}
