/*
 * Adds success and failure totals and a list of successful report rows to what NewCustomerBean
 * holds.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

public class ReporSuccessList extends NewCustomerBean {

    public Integer successfulReportDataTotal;
    public Integer failureReportTotal;

    public List<SuccessfulReportDataListBean> successfulReportDataList;
}
