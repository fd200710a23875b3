/*
 * Holds one project row in public fields. Every field is a String or an Integer, so the object can
 * be written whole through Java serialization, and any Integer may be null.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.io.Serializable;

public class ProjectListBen implements Serializable {

    public Integer projectId;//ID
    public String buildingProjectName;//小区名字
    public String projectName;//楼盘名字
    public String address;//地址
    public Integer setFlag;
    public Integer status;
    public Integer canAppointAgent;
    public Integer buildingProjectId;
    public Integer isTel;
    public String projectInfoName;
    public String price;//价格
    public String contentMsg;
    public Integer channelType;//1:渠道
    public String commissionRule;  //佣金


    /**
     * 全平台标识
     */
    public Integer isAll;//1：全平台，2：本平台
}
