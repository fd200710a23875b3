/*
 * Draws a filled horizontal line under RecyclerView rows: getItemOffsets reserves dividerHeight px
 * below each row that gets a line, and onDraw paints a rectangle into that gap. Both ask hasLine,
 * so the reserved space and the drawing always agree; the last adapter item is left out unless
 * showLastLine is set.
 */
package com.prinolor.app.lib.refreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of dividerHeight px in dividerColor below each row, inset by marginLeft and
 * marginRight px. The last row gets one only when showLastLine is true.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int marginLeft;
    private final int marginRight;
    private final int dividerHeight;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context, int marginLeft, int marginRight,
                                     int dividerHeight, @ColorInt int dividerColor,
                                     boolean showLastLine) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.dividerHeight = dividerHeight;
        this.showLastLine = showLastLine;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasLine(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // Rows with no adapter position, such as ones being removed, get neither space nor a line.
        if (position == RecyclerView.NO_POSITION) return false;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter, no row counts as last. With 5 items and showLastLine false, position 4
        // is last and gets no line.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        return showLastLine || !last;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(view, parent) ? dividerHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        // The span is the same for every row: width 1080 with no padding and margins of 16 and 16
        // draws from 16 to 1064.
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line under its row while item animations move the row.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
