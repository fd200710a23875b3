/*
 * Customer name, phone and sex, all held as strings, including sex.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class FindCustomerInfo {


    /**
     * customerSex : 1
     */

    public String customerName;
    public String customerTel;
    public String customerSex;
}
