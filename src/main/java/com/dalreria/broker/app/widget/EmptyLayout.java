package com.dalreria.broker.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list container: the prinolor EmptyLayout (loading, empty, error and content states,
 * pull to refresh) with the app's own error listener type, a plain showError() and scrollTo()
 * (back to the first row).
 */
public class EmptyLayout extends com.prinolor.app.lib.refreshlayout.EmptyLayout {

    /** A tap on the error view. */
    public interface ErrorClickListener extends View.OnClickListener {
    }

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showError() {
        showError(null);
    }

    /** Scrolls the list back to its first row. */
    public void scrollTo() {
        RecyclerView list = getListView();
        if (list != null) {
            list.scrollToPosition(0);
        }
    }
}
