/*
 * Holds one order's detail: customer, commission, house and project data.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class OrderDetailBen {
    //自拓房客/自拓业主
    public Integer channelType;
    public String channelName;
    public Integer customInfoId;
    public String customName;
    public String customSex;
    public String customTel;
    public String commissionRule;
    public String commissionPlanSettleTime;
    public Integer status;
    public String projectName;
    public String houseArea;
    public String houseTotalPrice;
    public String houseInfo;
    public String buildingProjectName;
    public String looseReason;
    public String settleMethod;
    public String auditTime;
    public String orderInfoCode;
    public Integer orderInfoId;
    public Integer orderStatus;
}
