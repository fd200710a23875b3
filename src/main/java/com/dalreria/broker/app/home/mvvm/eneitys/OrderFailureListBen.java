/*
 * A page of failure records: a nullable total count and the list of records.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

/**
 * 报备失败列表数据实体类
 */

public class OrderFailureListBen {

    public Integer failureReportDataTotal;

    public List<FailureReportDataListBean> failureReportDataList;

}
