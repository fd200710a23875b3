/*
 * Holds one successful report row in public fields. Most fields are strings, while the ids,
 * customSex and isTel are Integer, so any of them may be null and must be checked before unboxing.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class SuccessfulReportDataListBean {

    public String customName;
    public String channelType;
    public String agentName;
    public String agentTel;
    public String recordStatus;
    public String customTel;
    public Integer projectInfoId;
    public Integer orderCustomRecordId;
    public String projectInfoName;
    public String uploadAttachmentURL;
    public String recordRemark;
    public String recordExpireDate;
    public Integer brokerCustomArchivesId;
    public String reportDetailUrl;
    public String recordTime;
    public Integer customSex;
    public Integer isTel;

    public String  buildingProjectName;
}
