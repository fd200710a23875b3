package org.wcy.android.interfaces;

import android.view.View;

/**
 * A click listener whose onClick does nothing unless overridden.
 */
public interface ClickAction extends View.OnClickListener {

    @Override
    default void onClick(View v) {
    }
}
