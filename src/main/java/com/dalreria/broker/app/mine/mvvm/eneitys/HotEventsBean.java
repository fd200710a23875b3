/*
 * Holds one hot-events response: city name, the activity list, a flag string, a status code, and
 * the activity-type tabs as code/name pairs.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class HotEventsBean {
    public String cityName;
    public List<com.dalreria.broker.app.base.bean.HotEventsListBean> activityList;
    public String hasActivityFlag;
    public List<TabBean> activityTypeKeyValueList;
    public Integer status;

    /**
     * A non-static inner class, so creating one outside needs an enclosing HotEventsBean instance.
     */
    public class TabBean {
        public String processActivityType;
        public String processActivityTypeName;
    }




}
