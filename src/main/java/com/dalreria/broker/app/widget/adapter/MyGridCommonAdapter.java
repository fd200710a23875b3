/*
 * Base for AdapterView adapters in which a subclass fills each row through convert. getView gets a
 * recycled or new holder for layoutId from ViewHolder.get, saves the row index in the position
 * field, then passes the holder and item to convert and returns the holder's view. A null data
 * list gives a count of zero and a null item.
 */
package com.dalreria.broker.app.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinolor.app.lib.refreshlayout.ViewHolder;

import java.util.List;

public abstract class MyGridCommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;
    protected int layoutId;
    /**
     * Index of the row most recently passed to getView, set just before convert so subclasses can
     * read it there.
     */
    protected int position;

    public MyGridCommonAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder helper, T item);

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {

        return ViewHolder.get(context, convertView, parent, layoutId, position);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getViewHolder(position, convertView, parent);
        // Must come before convert, since subclasses may read this field inside it.
        this.position = position;
        convert(holder, getItem(position));
        return holder.getConvertView();

    }
}
