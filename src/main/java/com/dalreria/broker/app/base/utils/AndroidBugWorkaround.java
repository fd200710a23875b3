/*
 * Watches the activity's layout and, when the visible window shrinks by more than a quarter of the
 * root height, treats the soft keyboard as shown. It then sets the content child's height to the
 * visible bottom and hides an optional view, restoring the full height and the view once the gap
 * closes. assistActivity is the only entry point, and the created instance stays alive through the
 * global layout listener it registers.
 */
package com.dalreria.broker.app.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 根据软键盘弹出状态调整内容区域高度，并可隐藏/显示指定的View
 */
public class AndroidBugWorkaround {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private View hideView;

    /**
     * Must run after setContentView, because the first child of android.R.id.content is the view
     * that gets resized.
     */
    private AndroidBugWorkaround(Activity activity, View view) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        hideView = view;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
            .getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        new AndroidBugWorkaround(activity, null);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom);

    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout pass always applies a height;
        // later passes act only when the visible bottom moved.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root height 2000 and visible bottom 1200 give a difference of 800, above
            // 500, so the height becomes 1200 and hideView is hidden.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                //软键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                if (hideView != null) {
                    hideView.setVisibility(View.GONE);
                }


            } else {
                // keyboard probably just became hidden
                // 软键盘未弹出
                frameLayoutParams.height = usableHeightSansKeyboard;
                if (hideView != null) {
                    hideView.setVisibility(View.VISIBLE);
                }
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;

        }
    }

    public static void assistActivity(Activity activity, View hideView) {
        new AndroidBugWorkaround(activity, hideView);

    }

}
