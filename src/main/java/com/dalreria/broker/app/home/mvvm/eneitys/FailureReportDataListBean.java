/*
 * One failed report record: customer details, project and channel, failure reason and time. Every
 * numeric field is a boxed Integer, so any of them may be null.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

/**
 * 报备失败数据实体类
 */

public class FailureReportDataListBean {
    public String archivesName;
    public Integer archivesSex;
    public String archivesTel;
    public Integer brokerCustomArchivesId;
    public String buildingProjectName;
    public String channelType;
    public String failureReason;
    public Integer isTel; //判断手机号是否存在在其他经纪人处 1:存在 0:不存在
    public Integer projectInfoId;
    public String projectInfoName;
    public String reportFailureTime; //生成时间
}
