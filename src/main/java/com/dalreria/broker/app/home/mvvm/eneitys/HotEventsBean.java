package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

/**
 * 热门活动的外面
 */

public class HotEventsBean {


    /**
     * "hasActivityFlag": 0,//hasActivityFlag 1 代表有活动报备 0代表没有活动
     * "cityName": "Test",
     * "activityTypeKeyValueList": [//只有hasActivityFlag 是 1，这个数组才会有数据
     * {
     * "processActivityType": 6,
     * "processActivityTypeName": "活动进行中"
     * },
     * {
     * "processActivityType": 3,
     * "processActivityTypeName": "预热期"
     * }
     *
     */
    public String hasActivityFlag;
    public String cityName;
    public List<TabBean> activityTypeKeyValueList;
    public List<HotEventsListBean> activityList;
    /**
     * Boxed, so status may be null.
     */
    public Integer status;

    /**
     * A non-static inner class, so each instance needs an enclosing HotEventsBean. The type code
     * here is a string.
     */
    public class TabBean {
        public String processActivityType;
        public String processActivityTypeName;
    }
}
