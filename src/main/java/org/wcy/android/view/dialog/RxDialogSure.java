/*
 * Builds a plain dialog in code: a vertical column with a padded, centred message above a
 * full-width 48dp button whose default action closes the dialog. Callers set the message and the
 * button text, and may replace the click action.
 */
package org.wcy.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalreria.broker.app.R;

import org.wcy.android.utils.ForPxTp;

/**
 * A message with one button. The button dismisses the dialog unless a listener is set.
 */
public class RxDialogSure extends Dialog {

    private final TextView contentView;
    private final TextView sureView;

    public RxDialogSure(Context context) {
        super(context);
        // Removes the title area; requestWindowFeature has to come before setContentView, which is
        // called at the end of this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = ForPxTp.dip2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The 270dp minimum keeps a short message from producing a narrow dialog.
        root.setMinimumWidth(ForPxTp.dip2px(context, 270));

        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(ContextCompat.getColor(context, R.color.wcy_header_text));
        contentView.setPadding(padding, padding, padding, padding);
        root.addView(contentView);

        sureView = new TextView(context);
        sureView.setGravity(Gravity.CENTER);
        sureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        sureView.setTextColor(ContextCompat.getColor(context, R.color.wcy_accent));
        sureView.setText(R.string.wcy_sure);
        sureView.setOnClickListener(v -> dismiss());
        root.addView(sureView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ForPxTp.dip2px(context, 48)));
        setContentView(root);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setSure(String text) {
        sureView.setText(text);
    }

    public void setSureListener(View.OnClickListener listener) {
        // Replacing the listener drops the default dismiss, so a custom listener must call dismiss
        // itself to close the dialog.
        sureView.setOnClickListener(listener);
    }
}
