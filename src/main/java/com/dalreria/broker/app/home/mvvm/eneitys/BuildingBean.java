/*
 * Building id and name, plus an isChoose selection flag that starts false.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

/**
 * 楼盘信息的entity
 */

public class BuildingBean {

    public String buildingId;
    public boolean isChoose = false;
    public String buildingName;

}
