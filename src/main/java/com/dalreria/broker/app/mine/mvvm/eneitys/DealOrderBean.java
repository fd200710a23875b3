/*
 * Holds an order total and a list of orders.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class DealOrderBean {
    /**
     * Integer, so it can be null. Nothing here ties it to the size of myOrderList.
     */
    public Integer total;
    public List<OrderDetailBen> myOrderList;
}
