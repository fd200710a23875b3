/*
 * Maps an activity status code to its display data: two label strings, a background drawable and a
 * size value. Callers pass the raw code string to getType and read the labels, background and size
 * from the constant it returns.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import com.dalreria.broker.app.mine.R;

public enum HotEventsType {
    ONETYPE(1, "即将开始", "未开始", R.drawable.common_solid_disabled_bg, 13),
    TWOTYPE(2, "即将开始", "预热期", R.drawable.common_solid_disabled_bg, 13),
    THREETYPE(3, "立即参与", "立即参与", R.drawable.common_solid_blue_bg, 13),
    FOURTYPE(4, "活动已结束", "活动已结束", R.drawable.common_solid_disabled_bg, 12),
    FIVETYPE(5, "奖金瓜分完毕", "奖金瓜分完毕", R.drawable.common_solid_disabled_bg, 11),
    SIXTYPE(6, "活动人数已满", "活动人数已满", R.drawable.common_solid_disabled_bg, 11);

    private int status;
    private String statusStr;
    private String secondStatusStr;
    private int bg;
    private float size;

    HotEventsType(int status, String statusStr, String secondStatusStr, int bg, float size) {
        this.status = status;
        this.statusStr = statusStr;
        this.secondStatusStr = secondStatusStr;
        this.bg = bg;
        this.size = size;

    }

    /**
     * Takes the code as a String and matches it exactly: "1" to "6" select the matching constant,
     * and any other text, such as "7" or "", falls back to THREETYPE with its "立即参与" labels and
     * blue background. A null argument throws NullPointerException, because a switch on a null
     * String does.
     */
    public static HotEventsType getType(String type) {
        switch (type) {
            case "1":
                return ONETYPE;
            case "2":
                return TWOTYPE;
            case "3":
                return THREETYPE;
            case "4":
                return FOURTYPE;
            case "5":
                return FIVETYPE;
            case "6":
                return SIXTYPE;
            default:
                return THREETYPE;
        }
    }

    public int getBg() {
        return bg;
    }

    public String getSecondStatusStr() {
        return secondStatusStr;
    }

    public float getSize() {
        return size;
    }

    public String getStatusStr() {
        return statusStr;
    }


}
