/*
 * Holds a report response: a detail URL, message text and an Integer status behind accessors, plus
 * a public rewardAmount string. getStatus can return null, and unboxing that null into an int
 * throws.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

/**
 * 客户报备
 */

public class CustomerRportBean {

    private String reportDetailUrl;
    private String contentMsg;
    private Integer status;
    public String rewardAmount;

    public String getContentMsg() {
        return contentMsg;
    }

    public String getReportDetailUrl() {
        return reportDetailUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
    }

    public void setReportDetailUrl(String reportDetailUrl) {
        this.reportDetailUrl = reportDetailUrl;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
