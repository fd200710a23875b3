/*
 * Rebuilds its child views from a TagAdapter whenever the adapter reports a change, and sends a
 * tap on any tag to one listener along with the tag's position. setAdapter unhooks the previous
 * adapter, registers showTags as the change callback and builds at once; showTags clears every
 * child and asks the adapter for one view per position.
 */
package com.prinolor.android.lib.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout whose children are the tags of a {@link TagAdapter}.
 */
public class TagFlowLayout extends FlowLayout {

    /** A tap on a tag. */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    /** Shows the adapter's tags; the adapter's notifyDataChanged rebuilds them. */
    public void setAdapter(TagAdapter<?> adapter) {
        // Without this, the old adapter's changes would keep rebuilding this layout.
        if (this.adapter != null) this.adapter.setOnDataChanged(null);
        this.adapter = adapter;
        adapter.setOnDataChanged(this::showTags);
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    private void showTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = tagView(adapter, i);
            final int position = i;
            // The listener is read at tap time, so one set after setAdapter still gets the taps.
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) onTagClickListener.onTagClick(v, position, this);
            });
            addView(tag);
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }
}
