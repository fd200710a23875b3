package com.dalreria.broker.app.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A tab of the poster page's bottom panel (templates, pictures): bold and dark when chosen. */
public class PosterTabView extends AppCompatTextView {

    public PosterTabView(Context context) {
        super(context);
    }

    public PosterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(boolean chosen) {
        setSelected(chosen);
        setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        setTextColor(chosen ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }
}
