/*
 * Stand-in for SuperTextView's (com.github.lygttpod:SuperTextView) ShapeLinearLayout: a LinearLayout;
 * its shape is whatever background the layout XML gives it. Usable from layout XML.
 */
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
