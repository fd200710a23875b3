/*
 * Rejects repeated clicks using one static timestamp that every caller of isFastClick shares.
 */
package com.dalreria.broker.app.home.utils;

public class ClickUtil {

    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 500;// 两次点击间隔不能少于500ms

    //防止重复点击
    public static boolean isFastClick(int time) {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // A zero or negative elapsed time counts as a slow click and resets the timestamp.
        if (0 < elapsedTime && elapsedTime  < time) {
            flag = true;
        } else {
            lastClickTime = currentClickTime;
            flag = false;
        }
        return flag;
    }
}
