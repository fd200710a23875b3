/*
 * Maps an activity status code, given as a string, to one of six fixed presentations for the
 * bottom area of an activity detail view. Each presentation has two label texts, a background
 * resource id and a float size. Callers go through getType and then read the getters. The int
 * status stored on each constant has no getter here. THREETYPE is the only constant with a
 * drawable background; the other five share one mipmap.
 */
package com.dalreria.broker.app.home.emum;

import com.dalreria.broker.app.home.R;

/**
 * 热门活动项目活动详情底部状态
 */
public enum ActDetailBottomType {

    ONETYPE(1,"即将开始","未开始", R.mipmap.home_hotevnents_over,13),
    TWOTYPE(2,"即将开始","预热期", R.mipmap.home_hotevnents_over,13),
    THREETYPE(3, "立即邀请", "立即参与", R.drawable.common_solid_blue_bg,13),
    FOURTYPE(4,"活动已结束","活动已结束", R.mipmap.home_hotevnents_over,12),
    FIVETYPE(5,"奖金瓜分完毕","奖金瓜分完毕", R.mipmap.home_hotevnents_over,11),
    SIXTYPE(6, "活动人数已满", "活动人数已满", R.mipmap.home_hotevnents_over,11);

    ActDetailBottomType(int status, String statusStr, String secondStatusStr, int bg, float size) {
        this.status = status;
        this.statusStr = statusStr;
        this.secondStatusStr = secondStatusStr;
        this.bg = bg;
        this.size=size;
    }

    private int status;
    private String statusStr;
    private String secondStatusStr;
    private int bg;

    private float size;

    /**
     * Only "1", "2", "4", "5" and "6" match explicitly. Any other string, including "3" or "",
     * falls to THREETYPE. A null argument throws NullPointerException, because a switch on a
     * String calls hashCode.
     */
    public static ActDetailBottomType getType(String type) {
        ActDetailBottomType actType;
        switch (type) {
            case "1":
                actType = ONETYPE;
                break;
            case "2":
                actType = TWOTYPE;
                break;
            case "4":
                actType = FOURTYPE;
                break;
            case "5":
                actType = FIVETYPE;
                break;
            case "6":
                actType = SIXTYPE;
                break;
            default:
                actType = THREETYPE;
                break;
        }
        return actType;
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
