/*
 * Carries an int status, a contract picture and a URL, using the same field names as the top level
 * of BankCardStateBean.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class BankSubmitBean {
    public int status;
    public String contractPic;
    public String gongmallUrl;
}
