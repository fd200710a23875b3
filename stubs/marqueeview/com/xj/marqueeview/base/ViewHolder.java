/*
 * Stand-in for xj marqueeview's (com.xj:marqueeview) ViewHolder: one marquee item's view, with its
 * child views looked up by id.
 */
package com.xj.marqueeview.base;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = itemView.findViewById(viewId);
        textView.setText(text);
        return this;
    }
}
