/*
 * Holds bank-card status data: an int status, a contract picture, a URL, a pending count, and a
 * nested object with identity and account details.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class BankCardStateBean {


    /**
     * Defaults to 0 when unset.
     */
    public int status;
    public String contractPic;
    public GongmallDataBean gongmallData;
    public String gongmallUrl;
    /**
     * Defaults to 0 when unset.
     */
    public int pendApplicationCount;

    /**
     * Its status field is a String, separate from and typed differently to the outer int status.
     */
    public static class GongmallDataBean {
        public String mobile;
        public String name;
        public String bankName;
        public String identity;
        public String bankAccount;
        public String status;
        public String workNumber;
    }
}
