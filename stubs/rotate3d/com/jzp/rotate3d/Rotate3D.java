/*
 * Stand-in for Rotate3D (com.jzp:rotate3D): flips a parent view between two child faces, the
 * positive one (shown at first) and the negative one. transform() swaps which face is visible at
 * once and turns the parent in from edge-on about its vertical axis.
 */
package com.jzp.rotate3d;

import android.content.Context;
import android.view.View;

public class Rotate3D {

    private static final long DURATION_MS = 300;

    private final Context context;
    private final View parentView;
    private final View positiveView;
    private final View negativeView;
    /** True while the negative face shows. */
    private boolean open;

    private Rotate3D(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
        positiveView = builder.positiveView;
        negativeView = builder.negativeView;
        open = negativeView.getVisibility() == View.VISIBLE && positiveView.getVisibility() != View.VISIBLE;
    }

    /** Whether the negative face is the one showing. */
    public boolean isOpen() {
        return open;
    }

    /** Shows the other face, turning the parent in from 90 degrees. */
    public void transform() {
        open = !open;
        positiveView.setVisibility(open ? View.GONE : View.VISIBLE);
        negativeView.setVisibility(open ? View.VISIBLE : View.GONE);
        parentView.animate().cancel();
        parentView.setCameraDistance(8000 * context.getResources().getDisplayMetrics().density);
        parentView.setRotationY(open ? 90f : -90f);
        parentView.animate().rotationY(0f).setDuration(DURATION_MS).start();
    }

    public static class Builder {
        private final Context context;
        private View parentView;
        private View positiveView;
        private View negativeView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder setPositiveView(View positiveView) {
            this.positiveView = positiveView;
            return this;
        }

        public Builder setNegativeView(View negativeView) {
            this.negativeView = negativeView;
            return this;
        }

        public Rotate3D create() {
            return new Rotate3D(this);
        }
    }
}
