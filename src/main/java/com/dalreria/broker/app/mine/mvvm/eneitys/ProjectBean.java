/*
 * Holds one project list entry with its ids, names, address, price, rule text and int flags.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class ProjectBean {
    /**
     * 1-是, 0-否
     */
    public int isShareActivity;
    /**
     * The int flags default to 0 when unset, so an absent flag reads as 0.
     */
    public int isProtocol;
    public int buildingProjectId;
    public int projectInfoId;
    public String buildingImg;
    public String buildingProjectName;
    public String projectInfoName;
    public String address;
    public String price;
    public String channelType;
    public String newsListURL;
    public String commissionRule;
    public int isScopeProject;
    public int isCooperation;

}
