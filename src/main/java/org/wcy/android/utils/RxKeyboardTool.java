/*
 * Shows and hides the soft keyboard through the system InputMethodManager.
 */
package org.wcy.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class RxKeyboardTool {

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still identifies the activity's
            // window, so the hide request reaches the right window.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, view);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses edit and shows the soft keyboard for it. */
    public static void showSoftInput(Activity activity, EditText edit) {
        // Making the edit focusable in touch mode first lets requestFocus succeed on a touch
        // screen; SHOW_IMPLICIT marks the request as not explicitly made by the user, so the
        // system may decline it.
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }
}
