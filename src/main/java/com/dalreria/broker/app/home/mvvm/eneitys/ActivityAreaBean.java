/*
 * Public string fields for an activity entry's button, type, type name and reward amount.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class ActivityAreaBean {


    public String activityBtn;

    public String processActivityType;
    public String processActivityTypeName;
    public String rewardAmount;

}
