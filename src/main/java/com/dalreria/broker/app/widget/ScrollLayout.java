/*
 * Moves a bottom panel between open and closed by shifting its translationY, kept between 0 and
 * closedOffset. Drags, jumps and slides all move it through moveTo, which reports progress and the
 * drawn top, and end in settle, which stores and reports the status. On release the panel slides
 * for 250 ms to the nearer end. A new slide or a new touch detaches the running animator's
 * listeners before cancelling it, so an interrupted slide never settles into its old target.
 */
package com.dalreria.broker.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A bottom panel the user drags up (open) or down (closed). The panel moves by its translationY:
 * 0 is OPENED, its height less the shown peek is CLOSED. Listeners hear the progress (1 opened,
 * 0 closed), the panel's top while it moves, and the state it settles in.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(double currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    /**
     * OPENED matches the starting translationY of 0.
     */
    private Status currentStatus = Status.OPENED;
    private OnScrollChangedListener listener;
    private boolean isTouch;
    private float downY;
    private float downTranslation;
    private ValueAnimator animator;
    /** How much of the panel stays in sight when closed. */
    private int peek;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The peek is 48 dp in pixels, which is 96 at density 2.
        peek = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /** True while the user's finger is on the panel. */
    public boolean isTouch() {
        return isTouch;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    private float closedOffset() {
        // A panel shorter than the peek, or not laid out yet (height 0), gets 0 here, so opened
        // and closed are the same position.
        return Math.max(0, getHeight() - peek);
    }

    /** Jumps to opened, without animation. */
    public void setToOpen() {
        moveTo(0);
        settle(Status.OPENED);
    }

    /** Jumps to closed, without animation. */
    public void setToClosed() {
        moveTo(closedOffset());
        settle(Status.CLOSED);
    }

    /** Slides to closed. */
    public void scrollToClose() {
        animateTo(closedOffset(), Status.CLOSED);
    }

    public void scrollToOpen() {
        animateTo(0, Status.OPENED);
    }

    private void animateTo(float target, Status status) {
        // Listeners are removed before cancel, because cancel would otherwise fire onAnimationEnd
        // and settle into the old target's status.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // The slide starts from wherever the panel is now, so an interrupted slide or a release
        // mid-drag continues without a jump.
        animator = ValueAnimator.ofFloat(getTranslationY(), target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveTo((Float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                settle(status);
            }
        });
        animator.start();
    }

    private void moveTo(float translation) {
        setTranslationY(translation);
        if (listener != null) {
            float closed = closedOffset();
            // For example, closed = 500 and translation = 125 give 1 − 0.25 = 0.75. A closed
            // offset of 0 reports 1 instead of dividing by zero.
            listener.onScrollProgressChanged(closed == 0 ? 1 : 1 - translation / closed);
            // This is the layout top plus the translation, which is where the panel is actually
            // drawn.
            listener.onChildScroll(getTop() + (int) translation);
        }
    }

    private void settle(Status status) {
        currentStatus = status;
        if (listener != null) {
            listener.onScrollFinished(status);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping a slide here does not settle it, so currentStatus keeps its earlier
                // value until the finger lifts.
                if (animator != null) {
                    animator.removeAllListeners();
                    animator.cancel();
                }
                isTouch = true;
                downY = event.getRawY();
                // Drags use raw screen Y, because the view's own coordinates shift as the view
                // moves.
                downTranslation = getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, starting from 200 and moving the finger 400 down with closed = 500
                // gives 600, which is clamped to 500. Dragging above the start is clamped to 0.
                float to = Math.min(closedOffset(), Math.max(0, downTranslation + event.getRawY() - downY));
                moveTo(to);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                // With closed = 500, a release at 260 closes the panel; a release at exactly 250
                // opens it.
                if (getTranslationY() > closedOffset() / 2) {
                    scrollToClose();
                } else {
                    scrollToOpen();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
