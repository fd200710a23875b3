/*
 * Shows a centered confirm/cancel dialog built with BaseDialog.Builder. The dialog holds a head
 * image, a title, a message and two button labels. The constructors only store values. show()
 * calls buildDialog() to inflate the layout, fill it and wire the buttons, and then shows the
 * builder, so listeners must be set before show(). Confirm and cancel each dismiss the dialog
 * before running their listener, and the optional close icon dismisses with no callback.
 */
package com.dalreria.broker.app.widget.window.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dalreria.broker.app.widget.R;

public class BasePopup {
    private Context mContext;
    private String title, contentStr, cacelStr, confirmStr;
    private int isShowBottomClose = 0;//是否显示底部关闭按钮

    /**
     * Holds a drawable resource id for the head image, despite its name; a value of 0 or below
     * leaves the layout's own image in place.
     */
    private int imageUrl;

    public BasePopup(@NonNull Context context, @NonNull int imageUrl, String title, String contentStr, String cacelStr, String confirmStr) {
        this.mContext = context;
        this.title = title;
        this.contentStr = contentStr;
        this.cacelStr = cacelStr;
        this.confirmStr = confirmStr;
        this.imageUrl = imageUrl;
    }

    public BasePopup(@NonNull Context context, @NonNull int imageUrl, String title, String contentStr, String cacelStr, String confirmStr, int isShowBottomClose) {
        this.mContext = context;
        this.title = title;
        this.contentStr = contentStr;
        this.cacelStr = cacelStr;
        this.confirmStr = confirmStr;
        this.imageUrl = imageUrl;
        this.isShowBottomClose = isShowBottomClose;
    }

    OnConfirmListener confirmListener;

    public BasePopup setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public BasePopup setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    OnCancelListener cancelListener;
    BaseDialog.Builder dialogBuilder;

    /**
     * Each call creates a fresh builder and replaces dialogBuilder, so calling show() twice builds
     * and shows two separate dialogs.
     */
    protected void buildDialog() {
        dialogBuilder = new BaseDialog.Builder<>(mContext);
        dialogBuilder.setContentView(R.layout.dialog_sure_cancel_layout_base);
        ImageView image = (ImageView) dialogBuilder.findViewById(R.id.image_head);
        if (imageUrl > 0) {
            image.setImageResource(imageUrl);
        }
        dialogBuilder.setText(R.id.tv_warning, title);
        dialogBuilder.setText(R.id.tv_toast, contentStr);
        dialogBuilder.setText(R.id.tv_confirm, confirmStr);
        dialogBuilder.setText(R.id.tv_cancel, cacelStr);
        dialogBuilder.setGravity(Gravity.CENTER);
        // With no confirm listener set, the confirm text gets no click handler here, while cancel
        // is always wired and checks its listener for null only at click time.
        if (confirmListener != null) {
            dialogBuilder.setOnClickListener(R.id.tv_confirm, (dialog, view) -> {
                dialog.dismiss();
                confirmListener.onConfirm();
            });
        }
        dialogBuilder.setOnClickListener(R.id.tv_cancel, (dialog, view) -> {
            dialog.dismiss();
            if (cancelListener != null) cancelListener.onCancel();
        });
        ImageView ivClose = (ImageView) dialogBuilder.findViewById(R.id.ivClose);
        // Any nonzero isShowBottomClose shows the icon, for example 1 or -1; only 0, the default,
        // hides it.
        ivClose.setVisibility(isShowBottomClose == 0 ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(v -> dialogBuilder.dismiss());
        dialogBuilder.setCancelable(false);
    }


    public void show() {
        buildDialog();
        dialogBuilder.show();
    }
}
