/*
 * Centered two-button dialog with a title, a message whose alignment can be set, and cancel and
 * confirm labels. The constructors store texts and flags. l() fills in only the non-empty texts
 * and drops the cancel button and its divider when only a confirm label exists. It also wires the
 * clicks to the overridable onCancel and onConfirm hooks. isHide decides whether confirming closes
 * the popup first or leaves it open.
 */
package com.dalreria.broker.app.widget.window.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dalreria.broker.app.widget.R;

import org.wcy.android.utils.RxDataTool;

public class CustomPopup extends CenterPopupView {
    private String title, contentStr, cacelStr, confirmStr;
    private boolean isHide = true;//点击确定的时候 是否需要关闭弹窗
    /**
     * Defaults to CENTER for constructors that take no gravity, and it is applied only when there
     * is message text.
     */
    private int gravity = Gravity.CENTER;

    public CustomPopup(@NonNull Context context, String title, String contentStr, String cacelStr, String confirmStr, boolean isHide, int gravity) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.cacelStr = cacelStr;
        this.confirmStr = confirmStr;
        this.isHide = isHide;
        this.gravity = gravity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sure_cancel_layout;
    }

    @Override
    protected void l() {
        super.l();
        TextView tvCacel = findViewById(R.id.btnCancel);
        if (!RxDataTool.isNullString(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        if (!RxDataTool.isNullString(contentStr)) {
            ((TextView) findViewById(R.id.tv_content)).setText(contentStr);
            ((TextView) findViewById(R.id.tv_content)).setGravity(gravity);
        }
        if (!RxDataTool.isNullString(cacelStr)) {
            tvCacel.setText(cacelStr);
        }
        if (!RxDataTool.isNullString(confirmStr)) {
            ((TextView) findViewById(R.id.btnConfirm)).setText(confirmStr);
        }
        View viewLine = findViewById(R.id.view_line);
        // Single-button mode. For example, the constructor taking title, content, confirm text and
        // isHide, called with confirm "", stores the default label and leaves cacelStr null, so
        // this branch hides cancel. The constructor taking only title, content and isHide leaves
        // both labels null, so both buttons keep their layout text.
        if (!RxDataTool.isNullString(confirmStr) && RxDataTool.isNullString(cacelStr)) {
            viewLine.setVisibility(View.GONE);
            tvCacel.setVisibility(View.GONE);
        }
        tvCacel.setOnClickListener(v -> {
            dismissWith(() -> {
                onCancel();
            });
        });
        // When isHide is false, onConfirm runs with the popup still showing; it stays open unless
        // the hook dismisses it, and each tap calls onConfirm again.
        findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            if (isHide) {
                dismissWith(() -> {
                    onConfirm();
                });
            } else {
                onConfirm();
            }
        });
    }

    public void onCancel() {
    }

    public void onConfirm() {
    }

    public CustomPopup(@NonNull Context context, String title, String contentStr, String cacelStr, String confirmStr, boolean isHide) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.cacelStr = cacelStr;
        this.confirmStr = confirmStr;
        this.isHide = isHide;
    }

    public CustomPopup(@NonNull Context context, String title, String contentStr, boolean isHide, int gravity) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.isHide = isHide;
        this.gravity = gravity;
    }

    public CustomPopup(@NonNull Context context, String title, String contentStr, boolean isHide) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.isHide = isHide;
    }

    /**
     * An empty confirm label is replaced with the tab-spaced default. This form therefore always
     * shows confirm text, and because cacelStr is left null, only that button shows.
     */
    public CustomPopup(@NonNull Context context, String title, String contentStr, String confirmStr, boolean isHide) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.isHide = isHide;
        if (RxDataTool.isNullString(confirmStr)) {
            this.confirmStr = "确\t\t认";
        } else {
            this.confirmStr = confirmStr;
        }
    }

    public CustomPopup(@NonNull Context context, String title, String contentStr, String confirmStr, boolean isHide, int gravity) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.isHide = isHide;
        this.gravity = gravity;
        if (RxDataTool.isNullString(confirmStr)) {
            this.confirmStr = "确\t\t认";
        } else {
            this.confirmStr = confirmStr;
        }
    }
}
