/*
 * Collects the customer module's relative request paths as string constants, grouped by prefix
 * such as customer/, share/, user/, house/ and businesscard/. Nothing here performs a request;
 * callers pass these paths to the client that builds the full URL.
 */
package com.dalreria.broker.app.customer.mvvm.api;

/**
 * Fields of an interface are implicitly public static final, so each path is a compile-time
 * constant. Only getbuildinglist begins with a slash; the rest are relative.
 */
public interface HttpPostService {

    /**
     * 新增添加客户接口
     */

    String addcustomerinformation = "customer/customer/addcustomerinformation";

    /**客户管理->到访客户池->新建、编辑客户->成交
     * 客户实时列表
     */
    String getcustomerlist  = "customer/customer/getcustomerlist";
    /***
     * 客户生命周期时间轴
     */
    String getcustomercreatetime  = "customer/customer/getcustomercreatetime";

    /***
     * 获取访客列表
     */
    String getallvisitors  = "share/getallvisitors";

    /***
     * 客户详情
     */
    String getcustomerinformation  = "customer/customer/getcustomerinformation";

    /***
     * 跟进记录列表
     */
    String getfollowrecord  = "customer/follow/getfollowrecord";

    /**
     * 上传名片
     */
    String uploadbusinesscard = "user/uploadbusinesscard";

    /**
     * 跟进
     */
    String addfollowrecords = "customer/follow/addfollowrecord";

    /**
     * 可添加的楼盘列表
     */
    String listcanaddbuildings = "businesscard/listcanaddbuildings";




    /**
     * 获取经纪人资料接口
     */
    String getuserhomepageinfo = "user/getuserhomepageinfo";

    /**
     * 获地楼盘报备列表h5
     */
    String getbuildinglist = "/share/getbuildinglist";

    /**
     * 上报楼盘报单 完成下单
     */
    String completionNumber = "house/completionNumber";
    /**
     *经纪人根据楼盘名称查询项目名称接口（模糊查询）
     */
    String projectInfoCombo = "house/get_success_record_project_info_combo";
    /**
     * 获取成功报备列表
     */
    String getSuccessfulReportData = "house/getSuccessfulReportData";
    /**
     * 获取失败报备列表
     */
    String getFailureReportData = "house/getFailureReportData";
}
