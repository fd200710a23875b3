package com.dalreria.broker.app.widget.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a page's content above the soft keyboard: once enabled, the content view gets a bottom
 * padding as tall as the part of the window the keyboard covers. keyboardVisiable tells whether
 * the keyboard is up.
 */
public class KeyboardPatch {
    private final Activity activity;
    private final View contentView;
    private final int basePadding;
    public boolean keyboardVisiable;

    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View decor = activity.getWindow().getDecorView();
            Rect r = new Rect();
            decor.getWindowVisibleDisplayFrame(r);
            int covered = decor.getRootView().getHeight() - r.bottom;
            // A covered strip over a sixth of the screen is the keyboard, not a navigation bar.
            keyboardVisiable = covered > decor.getRootView().getHeight() / 6;
            int bottom = keyboardVisiable ? basePadding + covered : basePadding;
            if (contentView.getPaddingBottom() != bottom) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                        contentView.getPaddingRight(), bottom);
            }
        }
    };

    public KeyboardPatch(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        this.basePadding = contentView.getPaddingBottom();
    }

    public void enable() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void disable() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
