/*
 * Holds two boolean flags.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class CommissionBean {
    /**
     * showRedFinalCommission : false
     * petCashReadStatus : true
     */

    public boolean showRedFinalCommission;
    /**
     * Both flags default to false when unset.
     */
    public boolean petCashReadStatus;
}
