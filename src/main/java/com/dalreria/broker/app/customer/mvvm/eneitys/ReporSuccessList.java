/*
 * Successful report page with entries, success and failure totals, plus inherited pool counts.
 */
package com.dalreria.broker.app.customer.mvvm.eneitys;

import java.util.List;

public class ReporSuccessList extends NewCustomerBean {
    public List<SuccessfulReportDataList>  successfulReportDataList;
    /**成功报单数*/
    public Integer successfulReportDataTotal;
    /**失败报单数*/
    public Integer failureReportTotal;

    /**
     * One successful report: customer, project, status fields, expiry, detail link and agent
     * contact.
     */
    public static class SuccessfulReportDataList{
        public Integer orderCustomRecordId;
        public Integer brokerCustomArchivesId;//档案id
        public Integer projectInfoId;
        /**
         * Same isTel field as FailureReportDataListBean, whose comment lists the call status
         * codes.
         */
        public Integer isTel;
        public String projectInfoName;
        public String customTel;
        public String recordStatus;//报备状态
        public String mingYuanDealStatus;//溯源系统状态
        public String reportDetailUrl;//报备详情
        public String recordExpireDate;//有效期
        public Integer customSex;
        public String recordTime;
        /**
         * Attachment link kept as a raw string.
         */
        public String uploadAttachmentURL;
        public String customName;
        public String recordRemark;
        public String buildingProjectName;
        /**
         * Building project id, null when absent.
         */
        public Integer buildingProjectId;
        public String agentName;
        public String agentTel;
        /** 渠道类型1:本渠道报备2:全渠道报备**/
        public String channelType;
    }
}
