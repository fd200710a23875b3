/*
 * Serializable description of a project that a customer can be reported to, with its names, ids,
 * channel type, scope, cooperation and protocol flags.
 */
package com.dalreria.broker.app.base.bean;

import java.io.Serializable;

public class ReportKindBean implements Serializable {
    public Integer isScopeProject;

    public String projectInfoName;

    public String buildingProjectName;

    public String channelType;

    public int projectInfoId;

    public int buildingProjectId;

    public int isCooperation;

    // 地产专员报备顾客时如果isProtocol字段为0时
    // 不允许经纪人选择这个项目进行报备
    // 如果isProtocol为1时,才允许经纪人选择这个项目进行报备
    public int isProtocol;
}
