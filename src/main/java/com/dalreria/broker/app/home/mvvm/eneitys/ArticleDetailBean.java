/*
 * Holds article detail data: text fields, counts, a nested share-info object and a list of reward
 * entries. isUrl inspects content on each call to tell whether it is a link rather than body text.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import android.text.TextUtils;

import java.util.List;

/**
 * 好文详情
 */

public class ArticleDetailBean {


    /**
     * articleTitle : 这是一个标题
     * content : 这是一片文字
     * totalShareNum : 0
     * totalBrowseNum : 0
     * title : 这是icont分享的标题
     */

    public String articleTitle;
    public String content;
    private boolean isUrl;
    public String visitCount;
    public String shareCount;
    public String videoLink;
    public String videoCover;
    public int articleType;
    public String brokerRewardActionId;
    public int activityStatus;
    public String buildingProjectName;
    public int totalShareNum;
    public int totalBrowseNum;
    public ShareInfoEntityBean shareInfoEntity;
    public List<GoodNewBean> singleGoodNewList;
    public String title;

    public boolean isUrl(){
        if (content != null && content.length() >4 && TextUtils.equals("http", content.subSequence(0,4))){
            return true;
        }else {
            return false;
        }
    }


    /**
     * This nested reward entry has the same three fields as the top-level GoodNewBean, but it is a
     * separate type, so the two are not interchangeable.
     */
    public static class GoodNewBean {
        /**
         * rewardAmount : 1295.8
         */

        public String rewardAmount;
        public String nickname;
        public String headUrl;

    }

    /**
     * Share payload fields. All are strings, including price and floor area, whose units arrive in
     * separate fields.
     */
    public static class ShareInfoEntityBean {
        public String smallRoutineId;
        public String smallRoutinePath;
        public String smallProgram;
        public String buildingAddress;
        public String buildingProjectName;
        public String buildingPics;
        public String price;
        public String priceUnit;
        public String floorArea;
        public String floorAreaUnit;
        public String title;
        public String coverPicUrl;
        public String headImgUrl;
        public String icon;
        public String shareHttpUrl;
        public String userNickName;
        public String userTel;

    }
}
