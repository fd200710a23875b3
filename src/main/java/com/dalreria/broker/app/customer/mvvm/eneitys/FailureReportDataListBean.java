/*
 * One failed report entry: customer, project, call outcome, failure reason and channel.
 */
package com.dalreria.broker.app.customer.mvvm.eneitys;

public class FailureReportDataListBean {

    /**
     * Boxed ids and codes are null when absent.
     */
    public Integer projectInfoId;
    /**
     * 通话状态：	1：已接听2：对方未接听3：对方正忙4：对方关机5：对方停机6：空号7：欠费
     */
    public Integer isTel;
    public String projectInfoName;
    public String archivesName;
    public Integer archivesSex;//性别0,默认1,先生2女士
    public String reportFailureTime;
    public String buildingProjectName;

    public String archivesTel;

    public String failureReason;
    /**报备渠道：1:C端消费者报备,2:渠道报备,3:驻店报备,4:置业顾问报备,5:商业渠道报备,6:TOC流量报备,7:营销活动报备,8:行政部门报备,9:线下活动报备,10:其它,11:周期系统报备,12:授权项目报备*/
    public String channelType;

    /**
     * Archive id linking this failed report to a customer archive.
     */
    public Integer brokerCustomArchivesId;
}
