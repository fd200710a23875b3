/*
 * Collects the relative request paths of this module's server endpoints as String constants.
 * Interface fields are implicitly public, static and final, so each one is a compile-time constant
 * usable in annotation values. None carries a host or query string, so each is joined to a base
 * address elsewhere. The paths are grouped loosely by prefix, such as house, activity, share, user
 * and projectcollect.
 */
package com.dalreria.broker.app.home.mvvm.api;

public interface HttpPostService {
    String searchCustomer = "brokercircle/homepage/search";
    String getProjectActivityList = "activity/gethotactivitylist";
    /**
     * The constants for project detail, customer reporting, target customers and selling points
     * drop the "Three" suffix that their paths carry. The name alone therefore does not show which
     * route variant is called.
     */
    String getProjectDetail = "house/getProjectDetailThree";
    String findCustomerInfo = "house/find_customer_info";
    String getPropertyConsultantList = "house/getPropertyConsultantList";
    String reportingCustomer = "house/reportingCustomerThree";
    String getProjectTargetCustome = "house/getProjectTargetCustomeThree";
    String getProjectSellingPoint = "house/getProjectSellingPointThree";
    String getAgentList = "house/getAgentList";
    /**
     * This path and getactivitydetail begin with a slash, while most paths here do not. Keep each
     * prefix exactly as the server route expects, because "/x" and "x" resolve differently against
     * a base URL that has a path.
     */
    String getarticledetail = "/activity/articledetail";//获得文章详情
    String getactivitydetail = "/activity/getactivitydetail";//获得活动详情
    String updatesharearticleheatdegree = "share/updatesharearticleheatdegree";//更新文章浏览次数
    String articalsharerecords = "activity/articlesharerecords";//文章分享
    /**
     * This constant is separate from articalsharerecords above. The spelling "artical" appears
     * only in the constant names; both paths use "article".
     */
    String articalsharerecordstwo = "activity/articlesharerecordstwo";//另一个分享
    String articlebrowsedetails = "activity/articlebrowsedetails";//分享详情
    String realnamestatus = "platform/realnamestatus";//实名状态
    String existsBasicInfo = "user/exists_basic_info";//是否存在基本信息
    String uploadbusinesscard = "user/uploadbusinesscard";//编辑名片
    String getuserhomepageinfo = "user/getuserhomepageinfo";//获取个人名片主页信息

    String getListingList = "/house/getListingList";//获取房源列表

    String getCity = "/house/getCity";//获取有房源的城市

    String getCustomerPool = "house/getCustomerPool";//获取客户报备状态

    String getFailureReportData = "house/getFailureReportData";//获取报备失败数据

    String getSuccessfulReportData = "house/getSuccessfulReportData";//获取报备成功数据

    String getCitySearch = "/house/getCitySearch"; //获取当前城市名字

    String customerReport = "house/customerReport";//验证手机号对应数据

    String getinvitationinfo = "share/getinvitationinfo";//获取活动详情分享内容

    String deletecollect = "projectcollect/deletecollect";//取消收藏
    String completionNumber = "house/completionNumber";//备案详情

    String getsharearticle = "share/getsharearticle";//获取分享文章

    String getmysignupactivityapplyinfo = "activity/getmysignupactivityapplyinfo";//获取热推报名信息

    String buildingSearch = "house/buildingSearch"; //搜索历史

    String processcity = "activity/processcity"; //获取有活动的城市

    String insertcollect = "projectcollect/insertcollect";//项目收藏

    String agreeProjectProtocol = "house/agreeProjectProtocol";//同意用访保护协议

    String listprojectreportrule = "house/listprojectreportrule";//查询项目报备规则

    String getbuildingbookshare = "/share/getbuildingbookshare";//获取楼盘分享信息预约意向用户的分享内容

    String gethomepagenotifylist = "adviser/notice/gethomepagenotifylist";//获取服务通知列表

    String followbrokeruser = "brokercircle/homepage/followbrokeruser";//关注用户

    String deletebuildingsearch = "house/deletebuildingsearch";

    String getbuildinghotactivity = "processrewarding/getbuildinghotactivity";//根据楼盘id查询出楼盘下所有、未开始、进行中的活动

    String getcollectlist = "projectcollect/getcollectlist"; //根据城市查询收藏的楼盘

    String findAdvertisementList = "house/findAdvertisementList";

    String myapplysignupactivity = "activity/myapplysignupactivity";
}
