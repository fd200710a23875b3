/*
 * Stand-in for LabelsView (com.github.donkingliang:LabelsView): shows one TextView label per item of
 * a list, laid out left to right in rows that wrap, the text of each coming from the caller's
 * provider. Usable from layout XML; labels take the default text style with 8dp between them.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * setLabels rebuilds the children; onMeasure wraps them into rows by the offered width to size the
 * view, and onLayout repeats that wrapping against the final width to place them.
 */
public class LabelsView extends ViewGroup {

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    private final int gap;

    public LabelsView(Context context, AttributeSet attrs) {
        // attrs reaches only ViewGroup, so the library's XML label attributes, such as text colour
        // or word and line margins, have no effect here.
        super(context, attrs);
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /** Replaces the labels with one per item of labels (none for a null list). */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean wraps = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int needed = (lineWidth > 0 ? gap : 0) + child.getMeasuredWidth();
            if (wraps && lineWidth > 0 && lineWidth + needed > available) {
                widest = Math.max(widest, lineWidth);
                height += lineHeight + gap;
                lineWidth = child.getMeasuredWidth();
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += needed;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
        widest = Math.max(widest, lineWidth);
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            if (x > 0 && x + gap + width > available) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + (x > 0 ? x + gap : 0);
            child.layout(left, y, left + width, y + child.getMeasuredHeight());
            x = left - getPaddingLeft() + width;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
