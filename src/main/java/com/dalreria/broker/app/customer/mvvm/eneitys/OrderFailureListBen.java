/*
 * Failed report page: its entries plus the total failure count.
 */
package com.dalreria.broker.app.customer.mvvm.eneitys;

import java.util.List;

public class OrderFailureListBen {
    public List<FailureReportDataListBean> failureReportDataList;
    /**失败报单数*/
    public Integer failureReportDataTotal;
}
