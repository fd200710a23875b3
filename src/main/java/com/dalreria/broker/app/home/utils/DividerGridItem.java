/*
 * Adds a left gap to RecyclerView grid items, except for the item that starts each row of conut
 * columns.
 */
package com.dalreria.broker.app.home.utils;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public  class DividerGridItem extends RecyclerView.ItemDecoration  {

    private Context mContext;
    private int disWidth;
    private int conut;

    public DividerGridItem(Context context,int disWidth,int conut) {
        mContext = context;
        this.disWidth = disWidth;
        this.conut = conut;

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        // Positions 0, conut, 2*conut and so on start a row and get no gap; with conut 3, position
        // 4 gets disWidth pixels on its left.
        if (itemPosition % conut != 0) {
            outRect.left = disWidth;
        }else{
            outRect.left = 0;
        }
    }
}
