package com.prinolor.app.lib.refreshlayout;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Row holder of {@link CommonRecyclerAdapter}.
 */
public class ViewRecyclerHolder extends BaseViewHolder {

    public ViewRecyclerHolder(@NonNull View view) {
        super(view);
    }

    /**
     * The row's root view.
     */
    public View getConvertView() {
        return itemView;
    }
}
