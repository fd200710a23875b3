/*
 * Adds a floating ImageView to a RelativeLayout or to any other parent (using FrameLayout params),
 * with a touch listener that tells taps from drags. During a drag the view follows the finger
 * through translation. On release, the vertical offset is folded into the top margin and the
 * horizontal offset cleared, and the view re-anchors to whichever half of the parent its centre
 * lies in. A release without a drag counts as a click.
 */
package com.dalreria.broker.app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A floating image button added on top of a page: it can be dragged and, when released, sticks to
 * the nearer side; a tap (no drag) calls the listener.
 */
public class FloatDragView {

    /**
     * Adds a square image button of size px to parent, at the right (right = true) or left edge,
     * top px from the parent's top, and returns it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static ImageView addFloatDragView(Activity activity, ViewGroup parent, int resId, boolean right,
                                             int size, int top, View.OnClickListener listener) {
        ImageView view = new ImageView(activity);
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Both param types are MarginLayoutParams, so topMargin can be set once for either.
        ViewGroup.MarginLayoutParams lp;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(size, size);
            rl.addRule(right ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
            lp = rl;
        } else {
            // Any parent that is not a RelativeLayout gets FrameLayout params, whose gravity
            // places the view at the start or end.
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(size, size);
            fl.gravity = right ? android.view.Gravity.END : android.view.Gravity.START;
            lp = fl;
        }
        lp.topMargin = top;
        parent.addView(view, lp);
        // This is how far the finger may move, in pixels, before the gesture counts as a drag.
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // One-element arrays let the lambda update per-gesture state while capturing only
        // effectively final locals; each DOWN resets them.
        float[] down = new float[2];
        boolean[] dragged = new boolean[1];
        view.setOnTouchListener((v, e) -> {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    down[0] = e.getRawX();
                    down[1] = e.getRawY();
                    dragged[0] = false;
                    // Returning true on DOWN claims the gesture, so the following MOVE and UP
                    // reach this listener.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen offsets from the down point are unaffected by the view's own
                    // translation. Example: down at (100,500), move to (104,530), slop 8: dy 30
                    // exceeds the slop, so translation becomes (4,30).
                    float dx = e.getRawX() - down[0];
                    float dy = e.getRawY() - down[1];
                    // Once dragging has started it stays on, so small movements afterwards are
                    // still followed.
                    if (dragged[0] || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        dragged[0] = true;
                        v.setTranslationX(dx);
                        v.setTranslationY(dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragged[0]) {
                        if (listener != null) {
                            // The tap is delivered here because this listener consumes every
                            // touch, so an ordinary click listener would not fire.
                            listener.onClick(v);
                        }
                    } else {
                        // Keep the vertical move, snap back to the nearer side.
                        float y = v.getTranslationY();
                        ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin += (int) y;
                        // Example: topMargin 200 and translationY 30 become topMargin 230 and
                        // translationY 0, so the view does not jump.
                        v.setTranslationY(0);
                        // getX includes translationX, so this centre is the dragged position.
                        // Example: parent width 1080, x 600 and width 100 give a centre of 650,
                        // which is past 540, so the view goes right.
                        float centre = v.getX() + v.getWidth() / 2f;
                        boolean toRight = centre > parent.getWidth() / 2f;
                        if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            // Both rules are removed first so the view is never aligned to both
                            // sides at once.
                            rl.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rl.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            rl.addRule(toRight ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
                        } else if (v.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity =
                                    toRight ? android.view.Gravity.END : android.view.Gravity.START;
                        }
                        v.setTranslationX(0);
                        // Without a new layout pass, the changed margin and anchor would not take
                        // effect.
                        v.requestLayout();
                    }
                    return true;
                default:
                    // Other actions, such as ACTION_CANCEL, are left unconsumed and change
                    // nothing.
                    return false;
            }
        });
        return view;
    }
}
