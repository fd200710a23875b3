/*
 * Draws the image clipped to the largest circle centred in the view. When a non-zero ring colour
 * is set, it then strokes a circle just inside that edge. The stroke width is fixed by init, which
 * every constructor calls, and the colour setter requests a redraw.
 */
package com.dalreria.broker.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round image (avatars) with an optional inner border ring.
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderInsideColor = 0;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 density-independent pixels converted to pixels; at density 3 it is 6
        // pixels wide.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The colour of the ring drawn inside the edge; 0 for none. */
    public void setmBorderInsideColor(int color) {
        mBorderInsideColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the shorter side: a 100×80 view gives r = 40, so the side strips
        // of the image fall outside the circle.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // The path is reused across draws, so it is reset first or circles from earlier sizes
        // would pile up in it.
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        // The save/restore pair keeps the circular clip from applying to anything drawn on the
        // canvas afterwards.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderInsideColor != 0) {
            borderPaint.setColor(mBorderInsideColor);
            // The radius is inset by half the stroke so the ring's outer edge lies on the clip
            // circle: with r = 40 and a 6-pixel stroke, the centre line sits at 37 and the ring
            // covers 34 to 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
