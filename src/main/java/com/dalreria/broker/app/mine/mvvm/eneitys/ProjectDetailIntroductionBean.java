/*
 * Holds a project's detail. Older fields are private and reached through plain getters and
 * setters. Newer fields, such as coordinates, activity ids and popup and detail URLs, are public
 * and read directly. Two members turn raw values into something usable: isRelatedProjectActivity()
 * turns the "1" flag into a boolean, and options holds the selling-point entries.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.text.TextUtils;

import java.util.List;

public class ProjectDetailIntroductionBean {
    private String buildingAddr;
    private String buildingImg;
    private int buildingProjectId;
    private String buildingProjectName;
    private String channelType;
    private String commissionRule;
    private String cooperationEnd;
    private String customProtect;
    private String descriptDiscount;
    private String developerRule;
    /**
     * An Integer, so it can be null, unlike the int isScopeProject in ProjectBean. Unboxing a null
     * value throws NullPointerException.
     */
    public Integer isScopeProject;
    public int isCooperation;
    /**
     * A separate field from the public Integer isProtocols below; each is read on its own, so
     * setting one leaves the other unchanged.
     */
    private int isProtocol;
    private String isVisit;
    private int projectInfoId;
    private String projectInfoName;
    private String radius;
    private String recordProtect;
    private String recordValidate;
    private String visitProtect;

    public int showFlag;
    /*楼盘活动相关信息*/
    public Double longitude;
    public Double latitude;
    public Integer isProtocols;
    public Integer isCollect;
    public String getInvolvedNowURL;
    /**
     * An Integer id here, while HotEventsListBean keeps projectShareActivityId as a String.
     */
    public Integer projectShareActivityId;
    public String projectLevelRewardRule;//楼栋模式奖励规则
    public String projectLevelRewardCondition;//楼栋模式佣金条件
    /**
     * May be null or empty when the project has no linked activities.
     */
    public List<Integer> processActivityIds;//楼盘活动（主题-专享）
    public String isRelatedProjectActivity;//楼盘活动（主题-专享）
    public String popupPicUrl;//弹窗图
    public String propertyDetailUrl;//楼盘点击，进入的楼盘详情


    public String firstProjectDetail;

    /**
     * Each getter and setter below only reads or writes one private field, with no check or
     * conversion. Outside this class they are the only way to reach those fields.
     */
    public String getBuildingAddr() {
        return buildingAddr;
    }

    public String getBuildingImg() {
        return buildingImg;
    }

    public int getBuildingProjectId() {
        return buildingProjectId;
    }

    public String getBuildingProjectName() {
        return buildingProjectName;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getCommissionRule() {
        return commissionRule;
    }

    public String getCooperationEnd() {
        return cooperationEnd;
    }

    public String getCustomProtect() {
        return customProtect;
    }

    public String getDescriptDiscount() {
        return descriptDiscount;
    }

    public String getDeveloperRule() {
        return developerRule;
    }

    public int getIsProtocol() {
        return isProtocol;
    }

    public String getIsVisit() {
        return isVisit;
    }

    public int getProjectInfoId() {
        return projectInfoId;
    }

    public String getProjectInfoName() {
        return projectInfoName;
    }

    public String getRadius() {
        return radius;
    }

    public String getRecordProtect() {
        return recordProtect;
    }

    public String getRecordValidate() {
        return recordValidate;
    }

    public String getVisitProtect() {
        return visitProtect;
    }

    public void setBuildingAddr(String buildingAddr) {
        this.buildingAddr = buildingAddr;
    }

    public void setBuildingImg(String buildingImg) {
        this.buildingImg = buildingImg;
    }

    public void setBuildingProjectId(int buildingProjectId) {
        this.buildingProjectId = buildingProjectId;
    }

    public void setBuildingProjectName(String buildingProjectName) {
        this.buildingProjectName = buildingProjectName;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }


    public void setCommissionRule(String commissionRule) {
        this.commissionRule = commissionRule;
    }

    public void setCooperationEnd(String cooperationEnd) {
        this.cooperationEnd = cooperationEnd;
    }

    public void setCustomProtect(String customProtect) {
        this.customProtect = customProtect;
    }

    public void setDescriptDiscount(String descriptDiscount) {
        this.descriptDiscount = descriptDiscount;
    }

    public void setDeveloperRule(String developerRule) {
        this.developerRule = developerRule;
    }

    public void setIsProtocol(int isProtocol) {
        this.isProtocol = isProtocol;
    }


    public void setIsVisit(String isVisit) {
        this.isVisit = isVisit;
    }

    public void setProjectInfoId(int projectInfoId) {
        this.projectInfoId = projectInfoId;
    }

    public void setProjectInfoName(String projectInfoName) {
        this.projectInfoName = projectInfoName;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setRecordProtect(String recordProtect) {
        this.recordProtect = recordProtect;
    }

    public void setRecordValidate(String recordValidate) {
        this.recordValidate = recordValidate;
    }

    public void setVisitProtect(String visitProtect) {
        this.visitProtect = visitProtect;
    }

    /**
     * Selling-point entries, each holding an option type and value; null when none are set.
     */
    public List<ProjectSellBeanHelper> options;

    /**
     * The field and this method share a name, which Java allows because fields and methods use
     * separate namespaces. It returns true only for exactly "1", so null or "0" give false.
     */
    public boolean isRelatedProjectActivity() {
        return TextUtils.equals("1", isRelatedProjectActivity);
    }
}
