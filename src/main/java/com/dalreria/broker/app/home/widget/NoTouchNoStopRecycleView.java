/*
 * Ignores touches on the list itself, so only code can scroll it. Not intercepting leaves events
 * to the item views. Declining onTouchEvent keeps RecyclerView's own gesture handling from
 * running, and that handling is what would scroll the list or stop a fling.
 */
package com.dalreria.broker.app.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls only by code: touches neither scroll it nor stop its running scroll.
 */
public class NoTouchNoStopRecycleView extends RecyclerView {

    public NoTouchNoStopRecycleView(Context context) {
        super(context);
    }

    public NoTouchNoStopRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchNoStopRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Without interception, a drag that starts on an item is never taken over as a scroll.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false skips RecyclerView's touch handling, which would otherwise stop a
        // running smooth scroll on touch-down.
        return false;
    }
}
