/*
 * Lists date-range choices, each pairing a code string with a Chinese display label, and maps a
 * code back to its constant.
 */
package com.dalreria.broker.app.common.emum;

/**
 * 时间格式枚举
 */
public enum DateTypeEmum {
    YESTERDAY("YESTERDAY", "昨日"),

    TODAY("TODAY", "今日"),

    WEEK("WEEK", "本周"),

    /**
     * The code differs from the constant name, so lookups must pass SEVENDAY, not DAY7.
     */
    DAY7("SEVENDAY", "近7天"),

    MONTH("MONTH", "本月"),

    DAY30("DAY30", "近30天"),

    LASTWEEK("LASTWEEK", "上周"),

    LASTMONTH("LASTMONTH", "上月"),

    YEAR("YEAR", "本年");

    private String ecode;
    private String ename;

    DateTypeEmum(String ecode, String ename){
        this.ecode = ecode;
        this.ename = ename;
    }

    public static DateTypeEmum getFormt(String ecode) {
        for (DateTypeEmum form : DateTypeEmum.values()) {
            if (form.ecode.equals(ecode)) {
                return form;
            }
        }

        // Unknown or null codes fall back to MONTH rather than failing.
        return DateTypeEmum.MONTH;
    }

    public String getEcode() {
        return ecode;
    }

    public String getEname() {
        return ename;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }
}
