/*
 * Holds the activity detail answer as plain public fields with no logic. Money amounts and
 * participant counts are strings, kept as the server sends them. GoodNewBean is shared between the
 * activity's own lists and each content item's singleGoodNewList. ShareInfoEntityBean is a
 * separate nested type that ActDetailBean has no field of, so it is filled on its own.
 */
package com.dalreria.broker.app.base.ui.mvvm.eneitys;

import java.util.List;

/**
 * 活动详情（activity/getactivitydetail），以及活动、文章、名片分享时取到的分享信息。
 */
public class ActDetailBean {
    /** 活动类型 1-5 */
    public int processActivityType;
    /** "3" 为进行中 */
    public String actualActivityStatus;
    public String activityRule;
    public String recordActivitiesTitle;
    public String recordActivitiesSubtitle;
    public String shareButton;
    public String totalReward;
    public String mostProfitableMoney;
    public String currentParticipateNum;
    /** 0 只显示已赚金额，1 同时显示辛苦钱 */
    public int hardEarnMoneyStatus;
    public String earnedMoney;
    public String hardEarnMoney;
    /** 活动封面图片地址 */
    public String activityContent;
    public List<GoodNewBean> goodNewList;
    public List<GoodNewBean> singleGoodNewList;
    public List<ActivityDetailKeyValueBean> activityDetailKeyValueList;
    /**
     * Each item carries its own singleGoodNewList, apart from the activity-level lists above.
     */
    public List<ArticleOrRegistrationOrChannelProjectListBean> articleOrRegistrationOrChannelProjectList;

    /** 喜报 */
    public static class GoodNewBean {
        public String headUrl;
        public String nickname;
        public String rewardAmount;
    }

    /** 活动下的页签；status 为 0 的不显示 */
    public static class ActivityDetailKeyValueBean {
        public String name;
        public int status;
    }

    /** 活动内容列表的一项：文章、报名或渠道楼盘 */
    public static class ArticleOrRegistrationOrChannelProjectListBean {
        public String icon;
        public String title;
        public String address;
        public String buildingProjectName;
        public String commissionRule;
        public String price;
        public String channelType;
        public int isProtocol;
        public int projectInfoId;
        public int buildingProjectId;
        public String processArticleId;
        public String totalShareNum;
        public String totalBrowseNum;
        /**
         * Uses the same GoodNewBean type as the activity-level lists.
         */
        public List<GoodNewBean> singleGoodNewList;
    }

    /** 分享信息：卡片、海报和小程序分享所需的内容 */
    public static class ShareInfoEntityBean {
        public String title;
        public String subtitle;
        public String icon;
        public String coverPicUrl;
        public String buildingPics;
        public String headImgUrl;
        public String userNickName;
        public String userTel;
        /** 小程序码图片 */
        public String smallProgram;
        /**
         * The mini program id and page path, the same pair MakeSharePosterBean carries.
         */
        public String smallRoutineId;
        public String smallRoutinePath;
        public String shareHttpUrl;
        /** 朋友圈素材图片 */
        public String picContent;
        public String shareFriendIcon;
        public String shareFriendTitle;
        public String shareH5Icon;
        public String shareLinkTitle;
        public String sharePosterIcon;
        /**
         * A list of article ids, in the same form MakeSharePosterBean holds.
         */
        public List<String> brokerGetCustomerFriendsArticleIds;
    }
}
