/*
 * Models one project's introduction data in two styles: eighteen private fields, each with a plain
 * getter and setter, and public fields that callers read and write directly with no accessors. The
 * only logic is isRelatedProjectActivity(), which turns the public string of the same name into a
 * boolean. Most public numeric fields are boxed (Integer, Double), so they may be null and need a
 * check before unboxing. The int fields read 0 when never set.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import android.text.TextUtils;

import java.util.List;

/****
 * @project 楼盘详情 楼盘介绍
 */
public class ProjectDetailIntroductionBean {


    /**
     * Public list of ProjectSellBeanHelper pairs, each holding a string optionType and
     * optionValue; it stays null until assigned, so check it before iterating.
     */
    public List<ProjectSellBeanHelper> options;

    private int projectInfoId;
    private String projectInfoName;
    private int buildingProjectId;
    private String buildingProjectName;
    private String buildingAddr;
    private String customProtect;
    private String recordValidate;
    private String descriptDiscount;
    private String radius;
    /**
     * Private int behind getIsProtocol()/setIsProtocol(); the public Integer isProtocols further
     * down is a separate field, so setting one leaves the other unchanged.
     */
    private int isProtocol;
    private String visitProtect;
    private String recordProtect;
    private String developerRule;
    private String cooperationEnd;
    private String channelType;
    private String isVisit;
    private String commissionRule;
    private String buildingImg;
    //报备渠道小程序路径
    public String smallRoutinePath;
    //报备渠道小程序id
    public String smallRoutineId;
    /**
     * A plain int, so 0 is both its default and a value that may have been set on purpose.
     */
    public int showFlag;
    /**
     * Boxed, so it is null when never set, and unboxing it then throws NullPointerException; the
     * same holds for the other Integer and Double fields below.
     */
    public Integer isCollect;
    public String getInvolvedNowURL;
    public int isCooperation;
    public Integer projectShareActivityId;
    public Integer isProtocols;
    public Integer isScopeProject;
    public Double latitude;
    public Double longitude;
    public String firstProjectDetail;
    public String propertyDetailUrl;
    public String projectLevelRewardCondition;
    public String projectLevelRewardRule;
    public  String popupPicUrl;


    /**
     * Each getter returns its private field as stored, with no default, so unset strings come back
     * null and unset ints come back 0.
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

    /**
     * True only when the field is exactly "1": TextUtils.equals gives false when just one side is
     * null, so null yields false, and " 1", "01" or "true" also yield false. A field and a method
     * share this name, which Java allows; the call with parentheses reaches this method.
     */
    public boolean isRelatedProjectActivity() {
        return TextUtils.equals("1", isRelatedProjectActivity);
    }

    public String isRelatedProjectActivity;
    /**
     * Null until assigned, like options.
     */
    public List<Integer> processActivityIds;

    /**
     * Setters store the argument with no check, so null strings and any int value are accepted.
     */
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
}
