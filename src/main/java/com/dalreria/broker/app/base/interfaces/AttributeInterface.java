/*
 * Shared constants only: string keys, integer codes and one route path string, all referred to by
 * field name from elsewhere. Every field of an interface is implicitly public, static and final,
 * and each one here is set from a literal, so each is a compile-time constant that the compiler
 * copies into every class using it. A class compiled against an old value keeps that value until
 * it is rebuilt. A key is its value, not its field name, and the two differ in places:
 * REFRESH_INTEREST holds Interested_people. All string values here are distinct, and so are all
 * int values, which run from 2048 to 2054, then 2057, 2065 and 2304.
 */
package com.dalreria.broker.app.base.interfaces;

/**
 * 常量规定
 * 这个类存放各个一次和保存的值
 */
public interface AttributeInterface {

    /**
     * tbs的路径声明
     */
    String webPath = "/tbsWebview/web_activity";

    /*********************************************************************************.__
     * 复制文章ID
     */
    String CopyEssay = "CopyEssay";


    /*********************************************************************************.__
     * 添加文章
     */
    String AddArticle = "AddArticle";

    /*********************************************************************************.__
     * 活动详情
     */
    String ActivityDetails = "ActivityDetails";
    /*********************************************************************************.__
     * 文章详情
     */
    String ArticleDetails = "ArticleDetails";


    /*********************************************************************************.__
     * 更新消息的未读数量
     */
    String UNREAD_MESSAGE_COUNT = "unread_message_count";

    /*********************************************************************************.__
     * 在线测量跳转使用的字符串 记录成功后更改相应的值(status, didNum)
     */
    String recordSuccess = "recordSuccess";

    /*********************************************************************************.__
     * 我的页面关注发送改变的指令
     */
    String followSuccess = "followSuccess";

    /*********************************************************************************.__
     * 详情页面跳转至我的页面时文章和项目改变
     */
    String projectInfo = "projectInfo";

    /*********************************************************************************.__
     * 详情页面跳转至我的页面时文章和项目改变
     */
    String refreshMineData = "refreshMineData";

    /*********************************************************************************.__
     * 当我的信息为空时，会关闭一个fragment的控制指令
     */
    String finishFragment = "finishFragment";


    /*********************************************************************************.__
     * 用于在首页初始化成功后
     */
    String STATUS_COLOR = "STATUS_COLOR";

    /**
     * Unlike most keys here, this one has no note of its own. Its value is the field name itself
     * in capitals, unlike the lower-case values of UNREAD_MESSAGE_COUNT or DRAFT_BOX_UPDATE, so
     * any string typed by hand to match it must keep that exact case.
     */
    String MAIN_MESSAGE_NOTICE = "MAIN_MESSAGE_NOTICE";

    /*********************************************************************************.__
     * 用于支付时方便的传输值(因为回调会改变相应的值)
     */
    String buildingProjectId = "buildingProjectId";

    /*********************************************************************************.__
     * 刷新我的页面的数据
     */
    String refreshMine = "refreshMine";

    /*********************************************************************************.__
     * 微信分享跳转需要实现的值
     * 0  代表跳转至聊天页   1  代表扫一扫界面
     * 首页跳转到活动详情页  一进去就需要跳转至相应的界面
     * 0   活动详情  1  文章详情  2. 章鱼老板  3.
     */
    String MAIN_FRAGMENT = "MAIN_FRAGMENT";

    /*********************************************************************************.__
     * 识别微信的自定义code值
     */
    String WXCODE = "WXCODE";

    /**
     * Pairs with WXCODE above. Both values repeat their own field names and differ from each
     * other, so anything stored under one key is never found under the other.
     */
    String WXSHARE = "WXSHARE";

    /*********************************************************************************.__
     * 当前所选项目
     */
    int selectProject = 2048;

    /*********************************************************************************.__
     * 物业用途
     */
    int houseUse = 2049;
    /*********************************************************************************.__
     * 物业面积
     */
    int houseArea = 2050;
    /*********************************************************************************.__
     * 意向房屋类型
     */
    int intendHouseType = 2051;
    /*********************************************************************************.__
     * 物业装修情况
     */
    int houseDecoration = 2052;
    /*********************************************************************************.__
     * 支付方式
     */
    int paymentMethod = 2053;
    /*********************************************************************************.__
     * 提成取方式
     */
    int ideaOther = 2054;
    /*********************************************************************************.__
     * 选择项目 获取数据的标识
     */
    String filterKey = "filterKey";
    /*********************************************************************************.__
     * 筛选之后携带的数据
     */
    int FilterRequest = 2304;
    /*********************************************************************************.__
     * 关注的数量改变时
     */
    String msgCount = "msgCount";

    /*********************************************************************************.__
     * 关注用户列表更新
     */
    String REFRESH_INTEREST = "Interested_people";
    /*********************************************************************************.__
     * 权证名称，2公寓楼栋，3住宅,非住宅 公寓楼栋查看楼栋 住宅 非住宅需要区分现售 现房
     */
    String verification = "verification";
    /*********************************************************************************.__
     * 物业形式
     */
    int propertyForm = 2057;

    /*********************************************************************************.__
     * 跳转至我的页面已读消息数量更改未读消息数量需要相应的减少
     * 当本地存储的值大于当前的值时说明这个是发送给本地的 需要增加未读消息数量
     */
    String UNREAD_NEW_MINE = "unread_new_mine";

    /*********************************************************************************.__
     * 我的页面数量消失
     */
    String JUMP_TO_MINE = "jump_to_mine";

    /*********************************************************************************.__
     * 视频录制需要知道是从哪个界面跳转过来的
     */
    String START_VIDEO_RECORD = "start_video_record";

    /*********************************************************************************.__
     * 刷新用户收藏界面
     */
    String MY_COLLECT_UPDATE = "my_collect_update";

    /*********************************************************************************.__
     * 刷新用户PRO界面
     */
    String MY_PRO_UPDATE = "my_pro_update";

    /*********************************************************************************.__
     * 刷新举报列表
     */
    int refreshReportList = 2065;
    /*********************************************************************************.__
     * 参与活动的界面 顶部图片
     */
    String skinCustomer = "skinCustomer";
    /*********************************************************************************.__
     * 设置返回融云时 是否是设置广告
     */
    String revertRyShare = "revertRyShare";
    /***********************************************************************************
     * 刷新驿站改为成添加文章相同的跳转方式
     */
    String refreshMineMore = "refreshMineMore";

    /*********************************************************************************.__
     * 跳转至视频界面后 激活播放视频
     */
    String VIDEO_RESUME_PAUSE = "video_resume_pause";

    /*********************************************************************************.__
     * 融云跳转广告界面
     */
    String ADVERTISEMENT = "advertisement";

    /**
     * Shares its spelling with the int constant refreshReportList (2065) but differs in case and
     * type. Java names are case-sensitive, so REFRESHREPORTLIST is the String whose text is
     * refreshReportList, while refreshReportList is the number. Picking the wrong one still
     * compiles wherever either type is accepted, such as string concatenation, and silently yields
     * "2065" instead of the text.
     */
    String REFRESHREPORTLIST = "refreshReportList";

    /*********************************************************************************.__
     * 当真确认结束返回草稿箱时 发送命令 我的和草稿箱都要刷新
     */
    String DRAFT_BOX_UPDATE = "draft_box_update";

}
