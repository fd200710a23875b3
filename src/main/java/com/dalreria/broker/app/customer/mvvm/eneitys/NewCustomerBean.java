/*
 * Base response with pool, new-visitor and follow-up counts, all kept as strings.
 */
package com.dalreria.broker.app.customer.mvvm.eneitys;

public class NewCustomerBean {

    /**
     * 客户池人数
     */
    public String customerCount;
    /**
     * 新到访
     */
    public String visitorCount;
    /**
     * 我的跟进
     */
    public String recordCount;
}
