/*
 * Stand-in for BackgroundLibrary's (com.noober.background:core) DrawableCreator: builds a
 * GradientDrawable. The gradient angle counts as in a shape XML's gradient: 0 runs left to right,
 * 90 bottom to top, 180 right to left, 270 top to bottom (negative angles count backwards; the
 * nearest multiple of 45 is used).
 */
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    public static class Builder {
        private int startColor;
        private int endColor;
        private int angle;

        public Builder setGradientColor(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
            return this;
        }

        public Builder setGradientAngle(int angle) {
            this.angle = angle;
            return this;
        }

        public Drawable build() {
            return new GradientDrawable(orientation(angle), new int[]{startColor, endColor});
        }

        private static GradientDrawable.Orientation orientation(int angle) {
            int normal = ((Math.round(angle / 45f) * 45) % 360 + 360) % 360;
            switch (normal) {
                case 45:
                    return GradientDrawable.Orientation.BL_TR;
                case 90:
                    return GradientDrawable.Orientation.BOTTOM_TOP;
                case 135:
                    return GradientDrawable.Orientation.BR_TL;
                case 180:
                    return GradientDrawable.Orientation.RIGHT_LEFT;
                case 225:
                    return GradientDrawable.Orientation.TR_BL;
                case 270:
                    return GradientDrawable.Orientation.TOP_BOTTOM;
                case 315:
                    return GradientDrawable.Orientation.TL_BR;
                default:
                    return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
