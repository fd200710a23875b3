/*
 * Holds one type/value pair of strings in public fields, both null until set.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class ProjectSellBeanHelper {
    /**
     * optionType : customAge
     * optionValue : 21~30
     */

    public String optionType;
    public String optionValue;
}
