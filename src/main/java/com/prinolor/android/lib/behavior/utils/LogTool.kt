/*
 * Wraps android.util.Log so that output appears only when BehaviorManager.isDebug is true and the
 * tag is non-empty. The parameter named msg is passed as the tag, and args is passed as the
 * message text.
 */
package com.prinolor.android.lib.behavior.utils

import android.text.TextUtils
import android.util.Log
import com.prinolor.android.lib.behavior.BehaviorManager

/*
log输出类
 */
class LogTool {
    companion object {
        fun d(msg: String, args: String) {
            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(args) && BehaviorManager.isDebug) {
                Log.d(msg, args)
            }
        }

        fun i(msg: String, args: String) {
            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(args)&&BehaviorManager.isDebug) {
                Log.i(msg, args)
            }
        }

        /**
         * Unlike d and i, these accept nullable arguments and still log an empty message; only a
         * null message is dropped.
         */
        fun e(msg: String?, args: String?) {
            if (args != null && !TextUtils.isEmpty(msg)&&BehaviorManager.isDebug) {
                Log.e(msg, args)
            }
        }

        fun w(msg: String?, args: String?) {
            if (args != null && !TextUtils.isEmpty(msg)&&BehaviorManager.isDebug) {
                Log.w(msg, args)
            }
        }

        fun v(msg: String?, args: String?) {
            if (args != null && !TextUtils.isEmpty(msg)&&BehaviorManager.isDebug) {
                Log.v(msg, args)
            }
        }
    }


}
