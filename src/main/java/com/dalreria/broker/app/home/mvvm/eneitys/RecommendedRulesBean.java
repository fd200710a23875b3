/*
 * Holds the same two public string fields as ProjectSellBeanHelper, in a separate type with no
 * link to it.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class RecommendedRulesBean {

    public String optionType;
    public String optionValue;
}
