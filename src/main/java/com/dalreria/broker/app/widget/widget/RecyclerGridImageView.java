/*
 * Lays out its items in a three-column grid set at construction, with nested scrolling turned off.
 */
package com.dalreria.broker.app.widget.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid of images, three to a row (its adapter, CommImageAdapter, fills it).
 */
public class RecyclerGridImageView extends RecyclerView {

    public RecyclerGridImageView(Context context) {
        this(context, null);
    }

    public RecyclerGridImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerGridImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, 3));
        // With nested scrolling off, the list does not take part in a nested-scrolling parent's
        // scrolling.
        setNestedScrollingEnabled(false);
    }
}
