package com.dalreria.broker.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * A WebView (X5) as tall as its page, for pages inside a scrolling layout or a dialog.
 */
public class AdapteWebView extends WebView {

    public AdapteWebView(Context context) {
        super(context);
    }

    public AdapteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapteWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expand = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expand);
    }
}
