/*
 * Replaces the linear layout manager's smooth scroll with one that moves at a fixed, slower pace.
 * A RecyclerView using this manager then gets a steady scroll toward the target item whenever
 * smoothScrollToPosition is called.
 */
package com.dalreria.broker.app.home.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollLayoutManager extends LinearLayoutManager {

    public AutoScrollLayoutManager(Context context,int layoutDirection,boolean reverseLayout) {
        super(context,layoutDirection,reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager so the scroller learns which way the target lies
                // for the current orientation and reverse-layout setting.
                return AutoScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics){
                // The value is milliseconds per pixel, so dividing by density makes it 35 ms per
                // dp on any screen, e.g. about 11.7 ms per pixel at density 3.
                return 35f/displayMetrics.density;
           }
                                        };
        scroller.setTargetPosition(i);
        startSmoothScroll(scroller);
         }
}
