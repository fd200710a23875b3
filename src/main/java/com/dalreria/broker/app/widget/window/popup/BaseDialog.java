package com.dalreria.broker.app.widget.window.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A plain dialog without a title bar or window background, and a Builder that fills a layout
 * (texts, click listeners) and shows it.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** A click on a view of the dialog: the dialog and the view. */
    public interface OnClickListener {
        void onClick(BaseDialog dialog, View view);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final Context context;
        private final BaseDialog dialog;
        private View contentView;
        private int gravity = -1;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new BaseDialog(context);
        }

        public B setContentView(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(contentView);
            return (B) this;
        }

        public View findViewById(int id) {
            return contentView == null ? null : contentView.findViewById(id);
        }

        /** Sets the text of a TextView of the layout (nothing if there is no such view). */
        public B setText(int id, CharSequence text) {
            View v = findViewById(id);
            if (v instanceof TextView) {
                ((TextView) v).setText(text);
            }
            return (B) this;
        }

        public B setOnClickListener(int id, OnClickListener listener) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(view -> listener.onClick(dialog, view));
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return (B) this;
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public void show() {
            if (gravity != -1 && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
            }
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}
