/*
 * Lists strings through CommonRecyclerAdapter with the given row layout; convert binds nothing, so
 * each row shows the layout exactly as inflated.
 */
package com.dalreria.broker.app.home.adapter;

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecyclerViewAdapter extends CommonRecyclerAdapter<String> {

    public RecyclerViewAdapter(List<String> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    protected void convert(@NotNull ViewRecyclerHolder holder, String bean) {

    }
}
