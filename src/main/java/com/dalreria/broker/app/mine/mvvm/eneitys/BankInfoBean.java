/*
 * Holds bank identity input and a message as Strings, with a nullable numeric status.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class BankInfoBean {
    public String idCode;

    public String realName;

    public String bankName;

    public String bankCard;

    public String msg;

    /**
     * Integer, so null and 0 stay distinct.
     */
    public Integer gongmallStatus;
}
