/*
 * Three counts held as strings: records, customers and visitors.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

/**
 * 新增客户数据
 */

public class NewCustomerBean {

    public String recordCount;
    public String customerCount;
    public String visitorCount;
}
