/*
 * Lists the server endpoint paths the app posts to, with one String constant per request and most
 * of them commented with their purpose. Every value is a compile-time constant, so Java copies it
 * into each class that uses it, and changing a path means recompiling those callers as well. The
 * paths group by their first segment, such as shopbroker, businesscard, commission,
 * levelcommission, adviser, platform, user, share and team. Most are written without a leading
 * slash, but the commission list and detail, the password change and the city query begin with
 * one.
 */
package com.dalreria.broker.app.mine.mvvm.api;

/**
 * Has no methods, and callers reference the fields directly. For example,
 * HttpPostService.personalhomepage yields the text shopbroker/personalhomepage. Most field names
 * repeat the last segment of their path, so searching for a segment usually finds its constant.
 * Several names differ from their values, though, so search by value when tracing a request. Paths
 * stay distinct even where their endings repeat: confirm, confirmapply and upbankcard all end in
 * confirm, but they sit under commission/apply, levelcommission/apply and commission/bankcard.
 */
public interface HttpPostService {
    //获取我的信息列表
    String personalhomepage = "shopbroker/personalhomepage";


    //修改我的信息
    String savepersonalhomepage = "shopbroker/savepersonalhomepage";


    //获取店空间
    String getbrokeruserinfo = "businesscard/getbrokeruserinfo";


    //更新微聊
    String updatewechataccount = "businesscard/updatewechataccount";

    //删除楼盘
    String deletebuilding = "businesscard/deletebuilding";

    //置顶楼盘
    String topbuilding = "businesscard/topbuilding";

    //获取楼盘列表
    String listcanaddbuildings = "businesscard/listcanaddbuildings";

    //添加楼盘
    String addbuildings = "businesscard/addbuildings";

    //获取店空间楼盘列表
    String listaddedbuildings = "businesscard/listaddedbuildings";

    //更新店空间楼盘海报
    String updatepersonalimage = "businesscard/updatepersonalimage";

    //佣金信息列表
    String getlist = "/commission/getlist";

    //详细
    String info = "/commission/info";

    //添加银行卡
    String upbankcard = "commission/bankcard/confirm";

    //自动获取银行卡信息
    String getbankandrealname = "commission/getbankandrealname";

    //佣金申请
    String apply = "commission/getcommissionapplyinfo";

    //佣金申请提交
    String confirm = "commission/apply/confirm";

    //经理办列表
    String getlevelcommissionlist = "levelcommission/getlevelcommissionlist";

    //经理办申请信息列表
    String levelcommissionapplyinfo = "levelcommission/levelcommissionapplyinfo";

    //申请佣金
    String confirmapply = "levelcommission/apply/confirm";

    //经理办申请列表
    String levelapplyinfodetail = "levelcommission/levelapplyinfodetail";

    //修改密码
    String updatepwd = "/user/updatepwd";

    //获取楼盘信息列表
    String getBuildingProjectList = "user/getbuildingprojectlist";

    //献金小额细则
    String getsmallchangedetail = "processrewarding/getsmallchangedetail";

    //献金组队详情细则
    String getsmallchange = "processrewarding/getsmallchange";

    //活动规则
    String getbuildinghotactivity = "processrewarding/getbuildinghotactivity";

    //领取奖励
    String draw = "processrewarding/draw";

    //小额未读消息个数
    String getunreadmsgcount = "adviser/getunreadmsgcount";

    //小额消息列表接口
    String getimnearlist = "adviser/im/getimnearlist";

    //小额单条信息
    String getadvicelist = "adviser/notice/getadvicelist";

    //小额献金-->小额详情-->查看献金榜总数消息设置已读
    String setsingleread = "adviser/notice/setsingleread";

    /**
     * The name and value differ here: the field is called getprojectadvicelist but holds
     * adviser/notice/getsubadvicelist. It shares the adviser/notice prefix with getadvicelist and
     * setsingleread just above it, so searching for the name's wording alone will not turn up this
     * path text.
     */
    String getprojectadvicelist = "adviser/notice/getsubadvicelist";

    //更新经纪人基本信息
    String editinfo = "shopbroker/editinfo";

    //重置用户密码接口
    String updatepwdbycode = "platform/updatepwdbycode";

    //获取完整信息
    String getinfo = "shopbroker/getinfo";

    //获取销售动态活动文章
    String getProjectActivityList = "activity/gethotactivitylist";

    //分销专属文章记录接口
    String articalsharerecordstwo = "activity/articlesharerecordstwo";

    //提交用户反馈接口
    String savefeedback = "user/feedback";

    //空间 他人空间
    String getotherhomepage = "shopbroker/getotherhomepage";

    //空间 他人空间好友展示
    String personalfriends = "shopbroker/personalfriends";

    //空间 他人空间关注展示
    String personalfocus = "shopbroker/personalfocus";

    //空间 他人空间粉丝展示
    String personalfans = "shopbroker/personalfans";

    //空间 达人认证
    String shareotherhomepage = "brokercircletshare/shareotherhomepage";

    //空间 关注
    String followbrokeruser = "brokercircle/homepage/followbrokeruser";

    //手机号登录
    String loginbyphone = "platform/loginbyphone";

    //获取微信授权基础信息
    String getwxbasicinfo = "platform/getwxbasicinfo";

    //微信登录操作
    String wxbind = "platform/wxbind";

    //微信授权登录
    String loginbywx = "platform/loginbywx";

    //获取验证码
    String getverificationcode = "platform/getverificationcode";

    //查询是否有实名认证
    String realnamestatus = "platform/realnamestatus";

    //查询是否有基本信息
    String existsBasicInfo = "user/exists_basic_info";

    // 获取城市列表
    String getCityList = "user/getCityList";
    // 获取省份列表
    String getProvinceList = "user/getProvinceList";

    // 获取所有注册来源
    String getAllRegOrigin = "user/get_all_reg_origin";
    // 根据名称获取所有渠道
    String getbrokerregisteroriginlist = "platform/getbrokerregisteroriginlist";

    // 保存注册信息
    String saveRegInfo = "user/save_reg_info";

    //保存合作伙伴信息
    String savePartnerInfo = "user/save_partner_info";

    //获取所有合作伙伴信息
    String getAllPartner = "user/get_all_partner";

    //获取积分信息
    String poly_coin_info = "user/get_poly_coin_info";

    //拓客帮实名认证完成之后部分默认渠道设置
    String saveregisterorigin = "user/saveregisterorigin";

    //拓客帮投放对象服务
    String getProjectTargetCustome = "house/getProjectTargetCustomeThree";
    //获取城市
    String getCity = "/house/getCity";

    //客户报备
    String customerReport = "house/customerReport";

    //分享楼盘--活动链接接口
    String shareScreening = "distribution/shareScreening";

    //我的订单详情
    String getmymemberorderhead = "order/getmymemberorderhead";
    /**
     * The name and value differ here too: getorderdetail holds order/myorderdetail. It sits beside
     * getmymemberorderhead and myorderlist, and all three begin with the order/ prefix, so the
     * order requests are kept together.
     */
    String getorderdetail = "order/myorderdetail";
    /**
     * Holds order/myorderlist. Together with the two constants above, it makes up the order/ paths
     * in this list, and here the field name matches its last segment exactly.
     */
    String myorderlist = "order/myorderlist";

    //更新热度
    String updatehotdegree = "share/updatehotdegree";

    //多文章列表接口
    String getsharearticle = "share/getsharearticle";

    //多文章详情接口
    String getcustomerarticledetail = "share/getcustomerarticledetail";

    //电子名片接口
    String electronicbusinesscard = "share/electronicbusinesscard";
    //更新浏览量接口
    String updatesharearticleheatdegree = "share/updatesharearticleheatdegree";
    //获取文稿接口
    String getcustomerartifact = "share/getcustomerartifact";

    //删除文章接口
    String deletecustomerprivatearticle = "share/deletecustomerprivatearticle";

    //获取历史反馈接口
    String historicalFeedback = "user/historicalfeedback";

    //上传用户头像接口
    String uploadheadurl = "user/uploadheadurl";

    //修改用户昵称接口
    String updateusernickname = "user/updateusernickname";

    //线下楼盘客户接口
    String addcustomerinformation = "customer/customer/addcustomerinformation";

    //查询成交参数
    String getcustomgraphdate = "user/getcustomgraphdate";

    //查询队列详情
    String getteammemberdetail = "team/getteammemberdetail";

    //待处理反馈总数接口
    String getfeedbacktotal = "platform/feeds/getfeedbacktotal";

    //多文章创建接口
    String createdcustomerarticlebylink = "share/createdcustomerarticlebylink";

    //添加跟进记录
    String addfollowrecords = "customer/follow/addfollowrecord";

    //查询关注状态
    String getfriendspicinvitationinfo = "share/getfriendspicinvitationinfo";

    //获取推广电子名片详情
    String getallfriendspic = "share/getallfriendspic";

    //获取推广文章详情
    String getallcustomerarticle = "share/getallcustomerarticle";

    //获取名片谁看了
    String getallvisitors = "share/getallvisitors";

    //查询成员团队列表
    String getteamlist = "team/getteamlist";

    //通过实名认证
    String verifiedandownercertification = "user/verifiedandownercertification";

    //更新客户备注
    String updateRemark = "team/updateremark";

    //关闭账号接口
    String closeuser = "user/closeuser";

    //查询用户手机、身份证、性别
    String getuserhomepageinfo = "user/getuserhomepageinfo";

    //获取文章预览
    String articlebrowsedetails = "activity/articlebrowsedetails";

    //二手房删除收藏接口
    String deletecollect = "projectcollect/deletecollect";

    //二手房添加收藏接口
    String insertcollect = "projectcollect/insertcollect";

    //删除视频接口
    String removebrokercirclevideo = "brokercirclevideo/removebrokercirclevideo";

    //获取视频教程分类接口
    String brokercirclevideoalltypelist = "brokercirclevideo/brokercirclevideoalltypelist";

}
