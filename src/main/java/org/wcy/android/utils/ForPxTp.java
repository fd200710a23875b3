/*
 * Converts dp and sp sizes to whole pixels and reports the screen size, all read from the display
 * metrics of the given context's resources, so with a null context RxTool.init must have stored a
 * context first.
 */
package org.wcy.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp, sp and px conversions; a null context uses RxTool.getContext().
 */
public class ForPxTp {

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context : RxTool.getContext()).getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }
}
