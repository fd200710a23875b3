/*
 * Shows a drawable through one Matrix, which pinches scale about the fingers' focus and one-finger
 * drags translate. reset rebuilds the rest pose: scaled to fit inside the view (or to cover it
 * when isMax) and centred. It runs when the drawable, the view size or isMax changes, and it
 * discards any zoom or pan. Every change is pushed with setImageMatrix.
 */
package com.dalreria.broker.app.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture can be pinched to zoom and dragged. At rest (and after reset) the picture
 * is centred, fitted inside the view, or covering it when setIsMax(true).
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * The scale listener, drags and reset all change this matrix; pinches and drags add up on it
     * until reset clears it.
     */
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private boolean isMax;
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the ImageView draw with the given matrix instead of its own
        // scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot between the fingers still. The
                // factor is relative to the previous scale event, so successive events compound.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    /** True: the picture covers the whole view at rest; false: it fits inside it. */
    public void setIsMax(boolean isMax) {
        this.isMax = isMax;
        reset();
    }

    /** Back to the resting size and position. */
    public void reset() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        imageMatrix.reset();
        // Without a drawable, a size or an intrinsic size, the matrix stays identity rather than
        // dividing by zero.
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float sx = width / (float) drawable.getIntrinsicWidth();
            float sy = height / (float) drawable.getIntrinsicHeight();
            // For example, a 1000×500 view with a 2000×2000 image gives sx = 0.5 and sy = 0.25.
            // Fit uses 0.25 (500×500); cover uses 0.5 (1000×1000).
            float scale = isMax ? Math.max(sx, sy) : Math.min(sx, sy);
            imageMatrix.postScale(scale, scale);
            // Centring then shifts fit by (250, 0) and cover by (0, −250).
            imageMatrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2f, (height - drawable.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor sets the src picture before this class's fields exist.
        if (imageMatrix != null) {
            reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rest pose depends on the size, so any size change recomputes it and drops the user's
        // zoom.
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is current when a move is checked.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning happens while pinching or with several fingers down. The last
                // position is still updated below, so a drag after a pinch does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // All events are consumed, including ACTION_DOWN, so the view keeps receiving the rest of
        // each gesture.
        return true;
    }
}
