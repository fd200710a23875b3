/*
 * One customer-filter option: an int state, a name and an isSelected flag. The no-arg and two-arg
 * constructors leave isSelected false; only the three-arg constructor sets it.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

/**
 * 客户筛选状态的bean
 */

public class CustomerFilterBen {

    public int cusState;
    public String cusName;
    public boolean isSelected;
    public CustomerFilterBen() {
    }

    public CustomerFilterBen(int cusState, String cusName) {
        this.cusState = cusState;
        this.cusName = cusName;
    }

    public CustomerFilterBen(int cusState, String cusName, boolean isSelected) {
        this.cusState = cusState;
        this.cusName = cusName;
        this.isSelected = isSelected;
    }
}
