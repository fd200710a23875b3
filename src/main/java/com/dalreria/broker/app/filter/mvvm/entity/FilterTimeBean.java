/*
 * Pairs a numeric time type with its display name, as one entry in FilterTime.filterTimeBean.
 */
package com.dalreria.broker.app.filter.mvvm.entity;

public class FilterTimeBean {
    public Integer timeType;
    public String timeName;

    public FilterTimeBean(Integer timeType, String timeName) {
        this.timeType = timeType;
        this.timeName = timeName;
    }
}
