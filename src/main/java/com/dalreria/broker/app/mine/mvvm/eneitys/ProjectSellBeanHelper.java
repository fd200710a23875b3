/*
 * Holds one selling point as an option type and a value.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class ProjectSellBeanHelper {
    //    卖点类型(1-楼盘, 2-逻辑)
    public String optionType;

    public String optionValue;
}
