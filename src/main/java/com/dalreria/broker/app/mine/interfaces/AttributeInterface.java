/*
 * Collects shared string keys and integer request codes as interface fields. Java makes these
 * fields public, static and final, so callers read them without creating any object.
 */
package com.dalreria.broker.app.mine.interfaces;

public interface AttributeInterface {
    String refreshMine = "refreshMine";//刷新个人信息
    String refreshMineData = "refreshMineData";//刷新个人信息数据
    String refreshMineMore = "refreshMineMore";//刷新个人中心更多数据
    String finishFragment = "finishFragment";//销毁该Fragment
    String IS_HAS_PLAY_RECORD = "is_has_play_record";//拓客帮助视频播放情况
    String skinCustomer = "skinCustomer";//导入客户剪贴板数据
    String ArticleDetails = "ArticleDetails";//文章详情
    String AddArticle = "AddArticle";//添加文章
    String CopyEssay = "CopyEssay";//复制文章
    String WXSHARE = "WXSHARE";//微信分享成功通知
    String buildingProjectId = "buildingProjectId";
    String MY_PRO_UPDATE = "my_pro_update";//CollectProjectActivity页面更新
    String MY_COLLECT_UPDATE = "my_collect_update";//CollectProjectTwoActivity页面更新
    String PEOPLE_ATTENTION = "people_attention";
    String msgCount = "msgCount";//动态信息
    String REFRESH_COLLECT_PROJECT = "refresh_collect_project";
    String REFRESH_SHOW_MINE = "refresh_show_mine";
    String DRAFT_BOX_UPDATE = "draft_box_update";//草稿箱刷新数据
    String filterKey = "filterKey";//筛选页面对象

    /**
     * The three codes are 2304, 2048 and 2053, and they are all different, so comparing a code
     * against them matches at most one.
     */
    int FilterRequest = 2304;
    /**
     * The shift is worked out at compile time: 1 << 11 is 2048, a single bit set at position
     * eleven.
     */
    int selectProject = 1 << 11;
    int paymentMethod = 2053;
}
