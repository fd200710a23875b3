/*
 * Names the preset date ranges a filter can offer, each pairing a request code with a Chinese
 * display label; getFormt turns a code back into its constant, and DateTimeUtil.getDateScope turns
 * a constant into concrete start and end dates.
 */
package com.dalreria.broker.app.filter.emum;

public enum DateTypeEmum {

    /**
     * 昨天
     */
    YESTERDAY("YESTERDAY", "昨日"),
    /**
     * 今天
     */
    TODAY("TODAY", "今日"),
    /**
     * 当周
     */
    WEEK("WEEK", "本周"),
    /**
     * 近7天
     */
    DAY7("SEVENDAY", "近7天"),
    /**
     * 本月
     */
    MONTH("MONTH", "本月"),
    /**
     * 近30天
     */
    DAY30("DAY30", "近30天"),
    /**
     * 上周
     */
    LASTWEEK("LASTWEEK", "上周"),

    /**
     * 上月
     */
    LASTMONTH("LASTMONTH", "上月"),



    /**
     * 今年
     */
    YEAR("YEAR", "本年");


    private String ecode;

    private String ename;


    DateTypeEmum(String ecode, String ename) {
        this.ecode = ecode;
        this.ename = ename;
    }

    /**
     * Matches on the code, not the constant name, and falls back to MONTH when nothing matches:
     * "SEVENDAY" gives DAY7, but "DAY7" gives MONTH.
     */
    public static DateTypeEmum getFormt(String ecode){
        for(DateTypeEmum emum:DateTypeEmum.values()){
            if(emum.getEcode().equals(ecode)){
                return emum;
            }
        }
        return MONTH;
    }

    public String getEcode() {
        return ecode;
    }

    public String getEname() {
        return ename;
    }

    /**
     * Changing a constant's code changes what getFormt matches for every caller in the process,
     * since each enum constant is a single shared instance.
     */
    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

}
