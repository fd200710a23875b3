/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library) SwipeLayout: its last child is the
 * surface and its first child the view underneath, kept at the right edge. Dragging the surface to
 * the left uncovers the view underneath; on release it settles open (fully uncovered) when dragged
 * past half way, closed otherwise. Usable from layout XML.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import android.widget.FrameLayout;

/**
 * Lets the surface be dragged left only, to uncover a single view kept fixed at the right edge,
 * and settles purely on whether the drag passed half the hidden view's width. The library's
 * SwipeLayout also offers other drag edges, show modes, swipe listeners and open() and close()
 * calls, none of which this stub has.
 */
public class SwipeLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    /** How far the surface is moved left of its place, in pixels (0 or negative). */
    private int surfaceOffset;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == getSurfaceView() && getBottomView() != null;
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return bottomWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                int start = getPaddingLeft();
                return Math.max(start - bottomWidth(), Math.min(start, left));
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                surfaceOffset = left - getPaddingLeft();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                boolean open = -surfaceOffset > bottomWidth() / 2;
                int left = getPaddingLeft() - (open ? bottomWidth() : 0);
                dragHelper.settleCapturedViewAt(left, releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int bottomWidth() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int end = getWidth() - getPaddingRight();
            bottomView.layout(end - bottomView.getMeasuredWidth(), bottomView.getTop(), end, bottomView.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null && surfaceOffset != 0) {
            surface.offsetLeftAndRight(surfaceOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
