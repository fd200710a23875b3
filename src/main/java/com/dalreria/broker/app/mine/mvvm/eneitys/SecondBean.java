/*
 * Wraps one int count, which is 0 until it is set.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class SecondBean {
    public int second;

}
