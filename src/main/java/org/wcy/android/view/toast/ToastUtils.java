package org.wcy.android.view.toast;

import android.content.Context;
import android.widget.Toast;

import org.wcy.android.utils.RxTool;

public class ToastUtils {

    /** Shows msg (nothing for empty text); a null context uses the application's. */
    public static void show(Context context, String msg, int duration) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        Toast.makeText(context != null ? context : RxTool.getContext(), msg, duration).show();
    }
}
