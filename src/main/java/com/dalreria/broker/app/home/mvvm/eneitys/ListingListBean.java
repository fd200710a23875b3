/*
 * One listing entry. The flag fields mix primitive ints, which default to 0, with Integers
 * (isShareActivity and isScopeProject), which can be null. Only the Integers need null checks.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class ListingListBean {

    public int projectInfoId;
    public String projectInfoName;
    public int buildingProjectId;
    public Integer isShareActivity;
    public int isCooperation;
    public int showFlag;//展示项目形式，1:不展示 2:展示收藏 项目收藏展示状态
    public String address;
    public String buildingProjectName;
    public String price;
    public String buildingImg;
    public String commissionRule;
    public Integer isScopeProject;
    public int isProtocol;
    public String channelType;
    public String newsListURL;
}
