package com.dalreria.broker.app.home.mvvm.eneitys;

public class CustomerReportParam {


    /**
     * 仅供上传时用
     */
    public Integer buildingProjectId; //楼盘id
    public Integer projectInfoId;
    public String buildingProjectName; //项目名称
    public String projectInfoName; //渠道名称
    public String customerName; //客户名称
    public String customerTel; //客户电话
    public Integer customerSex; //客户性别
    public Integer estimatedVisitCount; //预计到访人数
    public String estimatedVisitTime; //预计到访时间
    public String recordRemark; //备注
    /**
     * Boxed types, so coordinates stay null until set.
     */
    public Double recordLongitude; //经度
    public Double recordLatitude; //纬度
    /**
     * Both consultant ids default to null; being boxed, an unset id is kept apart from 0.
     */
    public Integer appointAgentId = null; //置业顾问ID
    public Integer appointAgentOperatorId = null; //置业顾问成员ID
}
