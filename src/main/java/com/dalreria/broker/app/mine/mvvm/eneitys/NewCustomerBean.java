/*
 * Holds customer, report and visit counts, each kept as a String.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class NewCustomerBean {
    // 客户数量
    public String customerCount;
    // 报备数量
    public String recordCount;
    // 到访数量
    public String visitorCount;
}
