package com.dalreria.broker.app.mine.util;

import android.content.Context;

/**
 * The mine module's name for the home module's Glide transformation (radius in whole pixels):
 * centre-crops and rounds the chosen corners.
 */
public class RoundedCornersTransform extends com.dalreria.broker.app.home.utils.RoundedCornersTransform {

    public RoundedCornersTransform(Context context, int radius) {
        super(context, radius);
    }
}
