/*
 * Groups a city switch, a default city, a show-window entry and four lists in public fields; each
 * list stays null until assigned.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

public class ProjectListBean {


    public int allCity;//入口开关
    public String mostProjectCity;//默认城市
    public ActivityShowWindowBean activityShowWindow;
    public List<ListingListBean> listingList;
    public List<ActivityAreaBean> activityArea;
    public List<GoodNewBean> goodNewList;
    public List<HotEventsListBean> projectActivityList;

}
