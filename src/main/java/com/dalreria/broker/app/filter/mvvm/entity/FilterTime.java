/*
 * Holds the state of one time filter: its title and hint, a chosen start and end date, a selected
 * time type defaulting to -1, and the list of time options offered.
 */
package com.dalreria.broker.app.filter.mvvm.entity;

import java.util.ArrayList;
import java.util.List;

public class FilterTime {
    public boolean isShowSearch=true;
    public boolean isClearClick=false;
    /**
     * 标题
     */
    public String titleName = "时间筛选";
    /**
     * 默认为空
     */
    public String hintText;

    public String startTime = null;
    public String endTime = null;
    /**
     * 时间类型，默认 -1
     */
    public Integer timeType = -1;

    /**
     * 可选的时间筛选条件
     */
    public List<FilterTimeBean> filterTimeBean = new ArrayList<FilterTimeBean>();

}
