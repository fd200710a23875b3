/*
 * Stores one record of detailed selling-point data as two int ids, an int isProtocol flag,
 * twenty-two strings and a list of option pairs. Each private field is reached only through its
 * own getter and setter, which store or return the value as given, with no check, trim or default.
 * Only options is public and is read or written directly. No value here is derived from another,
 * so whoever fills the object decides which fields are set; unset strings and the list stay null,
 * and the ints stay 0.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

/****
 * @project 详细卖点
 */
public class ProjectSellBean {

    /**
     * Public and null until assigned; each element is a ProjectSellBeanHelper holding one
     * optionType/optionValue string pair. Nothing in this class fills the list from the named
     * fields below or writes it back into them, so code that reads both must match them itself.
     */
    public List<ProjectSellBeanHelper> options;
    //    customAge : 建议年龄，“30-35”
//    customBudget : 购房预算
//    customIncome : 月收入
//    customIntent : 主导原因
//    customLive : 现居住地
//    customOther : 其他
//    customProfession : 职业类型
//    customSkill : 特殊才能和爱好
//    customWork : 现工作地点
//    descriptCharacteristic : 楼盘特点，建议“10-15字”
//    descriptEdu : 周边教育
//    descriptOther : 其他
//    descriptPrice : 相关价格趋势政策
//    descriptProperty : 所属物业名称
//    descriptSupporting : 楼盘配套
//    descriptTraffic : 出行交通方式
//    hint : 提示：请尽量详细描述客户情况，这有助于项目方充分了解该客户并给予报备确认，其中某些字段项为必须填写，填写不完整时可能无法完成提交。
//    idealOther : 其他
//    intendHouseType : 意向户型
    private int buildingProjectId;
    /**
     * Every String field here starts null and keeps that value unless its setter runs, and no
     * getter turns null into an empty string, so any caller that shows the text must handle null
     * itself.
     */
    private String buildingProjectName;
    private String competitionName;
    private String customAge;
    private String customBudget;
    private String customIncome;
    private String customIntent;
    private String customLive;
    private String customOther;
    private String customProfession;
    private String customSkill;
    private String customWork;
    /**
     * Like the custom fields above, the descript fields are independent strings, and none is
     * computed from another.
     */
    private String descriptCharacteristic;
    private String descriptEdu;
    private String descriptOther;
    private String descriptPrice;
    private String descriptProperty;
    private String descriptSupporting;
    private String descriptTraffic;
    private String hint;
    private String idealOther;
    private String intendHouseType;
    /**
     * An int, unlike the strings, so a value that was never set reads 0 and cannot be told apart
     * from an explicit 0.
     */
    private int isProtocol;
    /**
     * Same int rule as isProtocol; together with buildingProjectId, these are the only fields that
     * are neither a String nor the options list.
     */
    private int projectInfoId;
    private String projectInfoName;

    /**
     * Getters return their field as stored, with no fallback, and each one is paired with a setter
     * of matching name below.
     */
    public int getBuildingProjectId() {
        return buildingProjectId;
    }

    public String getBuildingProjectName() {
        return buildingProjectName;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getCustomAge() {
        return customAge;
    }

    public String getCustomBudget() {
        return customBudget;
    }

    public String getCustomIncome() {
        return customIncome;
    }

    public String getCustomIntent() {
        return customIntent;
    }

    public String getCustomLive() {
        return customLive;
    }

    public String getCustomOther() {
        return customOther;
    }

    public String getCustomProfession() {
        return customProfession;
    }

    public String getCustomSkill() {
        return customSkill;
    }

    public String getCustomWork() {
        return customWork;
    }

    public String getDescriptCharacteristic() {
        return descriptCharacteristic;
    }

    public String getDescriptEdu() {
        return descriptEdu;
    }

    public String getDescriptOther() {
        return descriptOther;
    }

    public String getDescriptPrice() {
        return descriptPrice;
    }

    public String getDescriptProperty() {
        return descriptProperty;
    }

    public String getDescriptSupporting() {
        return descriptSupporting;
    }

    public String getDescriptTraffic() {
        return descriptTraffic;
    }

    public String getHint() {
        return hint;
    }

    public String getIdealOther() {
        return idealOther;
    }

    public String getIntendHouseType() {
        return intendHouseType;
    }

    public int getIsProtocol() {
        return isProtocol;
    }

    public int getProjectInfoId() {
        return projectInfoId;
    }

    public String getProjectInfoName() {
        return projectInfoName;
    }

    /**
     * Setters store the argument as given, with no trimming and no length or range checks, and the
     * String setters accept null. Any limit on input must therefore be enforced before calling
     * them.
     */
    public void setBuildingProjectId(int buildingProjectId) {
        this.buildingProjectId = buildingProjectId;
    }

    public void setBuildingProjectName(String buildingProjectName) {
        this.buildingProjectName = buildingProjectName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public void setCustomAge(String customAge) {
        this.customAge = customAge;
    }

    public void setCustomBudget(String customBudget) {
        this.customBudget = customBudget;
    }

    public void setCustomIncome(String customIncome) {
        this.customIncome = customIncome;
    }

    public void setCustomIntent(String customIntent) {
        this.customIntent = customIntent;
    }

    public void setCustomLive(String customLive) {
        this.customLive = customLive;
    }

    public void setCustomOther(String customOther) {
        this.customOther = customOther;
    }

    public void setCustomProfession(String customProfession) {
        this.customProfession = customProfession;
    }

    public void setCustomSkill(String customSkill) {
        this.customSkill = customSkill;
    }

    public void setCustomWork(String customWork) {
        this.customWork = customWork;
    }

    public void setDescriptCharacteristic(String descriptCharacteristic) {
        this.descriptCharacteristic = descriptCharacteristic;
    }

    public void setDescriptEdu(String descriptEdu) {
        this.descriptEdu = descriptEdu;
    }

    public void setDescriptOther(String descriptOther) {
        this.descriptOther = descriptOther;
    }

    public void setDescriptPrice(String descriptPrice) {
        this.descriptPrice = descriptPrice;
    }

    public void setDescriptProperty(String descriptProperty) {
        this.descriptProperty = descriptProperty;
    }

    public void setDescriptSupporting(String descriptSupporting) {
        this.descriptSupporting = descriptSupporting;
    }

    public void setDescriptTraffic(String descriptTraffic) {
        this.descriptTraffic = descriptTraffic;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIdealOther(String idealOther) {
        this.idealOther = idealOther;
    }

    public void setIntendHouseType(String intendHouseType) {
        this.intendHouseType = intendHouseType;
    }

    /**
     * Takes any int and keeps no notion of allowed values, so isProtocol holds whatever the caller
     * passes.
     */
    public void setIsProtocol(int isProtocol) {
        this.isProtocol = isProtocol;
    }

    public void setProjectInfoId(int projectInfoId) {
        this.projectInfoId = projectInfoId;
    }

    public void setProjectInfoName(String projectInfoName) {
        this.projectInfoName = projectInfoName;
    }
}
