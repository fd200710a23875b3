package com.prinolor.app.lib.refreshlayout;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * RecyclerView adapter with one row layout. The list handed in is kept, not copied, so changes
 * the caller makes to it show after {@link #adaperNotifyDataSetChanged()}.
 */
public abstract class CommonRecyclerAdapter<T> extends BaseQuickAdapter<T, ViewRecyclerHolder> {

    public CommonRecyclerAdapter(@LayoutRes int layoutId, List<T> data) {
        super(layoutId, data);
    }

    public CommonRecyclerAdapter(List<T> data, @LayoutRes int layoutId) {
        this(layoutId, data);
    }

    /**
     * The context is not kept: rows take theirs from the RecyclerView (see getContext()).
     */
    public CommonRecyclerAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        this(layoutId, data);
    }

    @Override
    protected abstract void convert(ViewRecyclerHolder holder, T item);

    /**
     * Every row is a ViewRecyclerHolder, also for anonymous subclasses, whose generic
     * superclass does not name the holder type.
     */
    @NonNull
    @Override
    protected ViewRecyclerHolder createBaseViewHolder(@NonNull View view) {
        return new ViewRecyclerHolder(view);
    }

    /** The context of the RecyclerView the adapter is attached to. */
    public Context getAdapterContext() {
        return getContext();
    }

    /** The context of the rows (the RecyclerView's, so the activity's). */
    public Context f() {
        return getContext();
    }

    public void adaperNotifyDataSetChanged() {
        notifyDataSetChanged();
    }
}
