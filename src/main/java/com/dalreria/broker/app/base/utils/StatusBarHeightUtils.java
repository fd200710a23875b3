/*
 * Caches screen size and status bar height in static fields shared by all callers. getScreenSize
 * returns the same mutable Point every time, growing it when a larger width or height is read.
 * getStatusBarHeight measures once and keeps the result once it is positive.
 */
package com.dalreria.broker.app.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class StatusBarHeightUtils {

    private static int statusBarHeight = 0;
    private static final Point screenSize = new Point();

    /**
     * 获取屏幕大小
     *
     * @param activity Activity
     * @return Point
     */
    public static Point getScreenSize(final Activity activity) {
        // Without an activity the cached size is returned, 0x0 if nothing was read yet.
        if (activity == null) {
            return screenSize;
        }

        final WindowManager wm = (WindowManager) activity
            .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display dis = wm.getDefaultDisplay();
            if (dis != null) {
                dis.getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                if (width * height > 0) {
                    // 只在新取得的宽或高大于已保存的值时更新
                    if (width > screenSize.x || height > screenSize.y) {
                        screenSize.set(width, height);
                    }
                }
            }
        }

        return screenSize;
    }

    /**
     * 获取状态栏高度
     *
     * @param context Context
     * @return statusBarHeight, if ret is 0, error take place
     */
    public static int getStatusBarHeight(final Context context) {
        // 若statusBarHeight为0
        if (statusBarHeight <= 0) {
            // 方式一：
            Rect rec = new Rect();
            ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rec);
            // The context must be an Activity or the cast throws; the top of the decor view's
            // visible frame is used as the height.
            statusBarHeight = rec.top;

            // 方式二
            if (statusBarHeight <= 0) {
                // Falls back to the system dimension status_bar_height; if that is missing too, 0
                // is returned uncached and the next call measures again.
                int resourceId = context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = context.getResources()
                        .getDimensionPixelSize(resourceId);
                }
            }
        }

        return statusBarHeight;
    }
}
