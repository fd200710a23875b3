/*
 * Wraps a plain Dialog whose content is built in code: a centred vertical layout with a
 * ProgressBar above a message TextView. The setters and getters act on those two views. show and
 * hide check isShowing first, so repeated calls have no effect.
 */
package com.dalreria.broker.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small progress dialog: a spinner and a message.
 */
public class ProgressDialogView {
    private final Dialog dialog;
    private final TextView msgView;

    public ProgressDialogView(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20dp converted with the screen density; for example, density 3 gives 60px of padding on
        // each side.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        msgView = new TextView(context);
        msgView.setGravity(Gravity.CENTER);
        layout.addView(msgView);
        dialog.setContentView(layout);
    }

    public void setCanselable(boolean cancelable) {
        // Decides whether the Back key can close the dialog.
        dialog.setCancelable(cancelable);
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    public String getMsg() {
        return msgView.getText().toString();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog.isShowing()) {
            // The dialog is dismissed rather than hidden, so it is taken off the screen and a
            // later show adds it again.
            dialog.dismiss();
        }
    }
}
