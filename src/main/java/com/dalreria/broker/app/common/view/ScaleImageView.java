/*
 * Image view that is focusable and clickable and grows by a settable factor while pressed,
 * returning to normal size on release.
 */
package com.dalreria.broker.app.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * <pre>
 *     desc   : 拥有提升动画效果的 {@link AppCompatImageView}
 * </pre>
 */
public final class ScaleImageView extends AppCompatImageView {

    /**
     * Scale factor applied on both axes while pressed; 1.2 enlarges by 20%.
     */
    private float mScaleSize = 1.2f;  //放大倍数

    public ScaleImageView(Context context) {
        this(context, null);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
            init();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setClickable(true);
    }

    /** 按下状态改变时调用，按下放大，松开还原 */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Scale is set directly, so the change is instant, around the view's pivot, which defaults
        // to its centre.
        if (pressed) {
            setScaleX(mScaleSize);
            setScaleY(mScaleSize);
        } else {
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
    }

    public void setScaleSize(float scaleSize) {
        // Takes effect on the next press; a value of 1 disables the enlargement.
        mScaleSize = scaleSize;
    }
}
