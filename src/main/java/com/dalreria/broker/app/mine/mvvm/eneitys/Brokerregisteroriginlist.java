/*
 * Holds a registration-origin id and name pair.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class Brokerregisteroriginlist {
    /**
     * registerOriginId : 2
     * registerOriginName : 潜客客户
     */

    public int registerOriginId;
    /**
     * Null when unset, while registerOriginId defaults to 0.
     */
    public String registerOriginName;
}
