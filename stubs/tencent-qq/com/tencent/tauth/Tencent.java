/*
 * Stand-in for the Tencent QQ open SDK's (open_sdk, not served here) Tencent entry point. The QQ
 * app is a host that is not here: a share is handed to the QQ app when one is installed (it answers
 * through the activity's onActivityResult → onActivityResultData); without it the listener is told
 * so at once.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.Constants;

public class Tencent {

    /** The QQ app's package. */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** Error code for "the QQ app is not installed". */
    private static final int ERROR_NOT_INSTALLED = -6;

    private static boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The user agreed to the privacy terms, so the SDK may read the device. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Hands the share (req_type 1 link, 5 local image) to the QQ app. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (intent == null) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_NOT_INSTALLED, "没有安装QQ", null));
            }
            return;
        }
        intent.putExtras(params);
        intent.putExtra("appId", appId);
        activity.startActivityForResult(intent, Constants.REQUEST_QQ_SHARE);
    }

    /** Routes the QQ app's answer to the listener; false when the result isn't a QQ share's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_QQ_SHARE && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            if (resultCode == Activity.RESULT_OK) {
                listener.onComplete(data == null || data.getExtras() == null ? new Bundle() : data.getExtras());
            } else {
                listener.onCancel();
            }
        }
        return true;
    }
}
