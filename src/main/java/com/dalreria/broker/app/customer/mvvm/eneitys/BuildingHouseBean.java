/*
 * Holds one building project entry with its price, picture link and report ids.
 */
package com.dalreria.broker.app.customer.mvvm.eneitys;

public class BuildingHouseBean {
    /**
     * 楼盘id
     */
    public int buildingProjectId;
    /**
     * 楼盘名称
     */
    public String buildingProjectName;
    /**
     * 地址
     */
    public String buildingAddress;
    /**
     * 价格
     */
    public String price;
    /**
     * 0-否 1-是
     */
    public int showFlag;
    /**
     * 楼盘图片链接地址
     */
    public String colPicUrl;
    /**
     * 报备楼盘id
     */
    public int memberProjectInfoId;
    /**
     * 经纪人对楼盘预设置id
     */
    public int brokerProjectInfoId;

    /**
     * Treats showFlag 1 as true and every other value, including the default 0, as false.
     */
    public boolean showFlag() {
        return showFlag==1;
    }
}
