/*
 * Fills a triangle whose base lies along one edge of the bounds and whose tip sits at the middle
 * of the opposite edge, so it stretches to any bounds. The direction is fixed at construction.
 * BOTTOM, LEFT and RIGHT have their own shapes, and every other value draws the upward triangle.
 * Alpha and colour filter go to the one paint.
 */
package com.dalreria.broker.app.widget.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled triangle over the whole bounds, pointing to one side: the arrow of a popup.
 * The direction is a Gravity-like value: 12 points up (TOP), 8 also up (the popups' arrow above
 * the content), 3 left, 5 right, 80 down.
 */
public class TriangleDrawable extends Drawable {
    public static final int TOP = 12;
    public static final int BOTTOM = 80;
    public static final int LEFT = 3;
    public static final int RIGHT = 5;

    private final int direction;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleDrawable(int direction, int color) {
        this.direction = direction;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // A fresh path each draw picks up the current bounds.
        Path path = new Path();
        // For example, upward with bounds (0,0)–(20,10) gives a base from (0,10) to (20,10) and a
        // tip at (10,0).
        switch (direction) {
            case BOTTOM:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.top);
                path.lineTo(b.exactCenterX(), b.bottom);
                break;
            case LEFT:
                path.moveTo(b.right, b.top);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.left, b.exactCenterY());
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.left, b.bottom);
                path.lineTo(b.right, b.exactCenterY());
                break;
            // TOP, 8 and any value not matched above all land here.
            default:
                path.moveTo(b.left, b.bottom);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.exactCenterX(), b.top);
                break;
        }
        // Closing adds the third edge back to the start.
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the corners outside the triangle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
