/*
 * Carries an article's display data: title, counters, body content, video and project fields, a
 * nested share payload and a list of reward entries. The one piece of logic is isUrl(), which
 * checks the start of content, not the private isUrl field. Callers can use it to tell a link body
 * from inline text.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.text.TextUtils;

import java.util.List;

public class ArticleDetailBean {


    /**
     * articleTitle and title are separate fields, and nothing in the class keeps them in step.
     */
    public String articleTitle;
    public int articleType;
    /**
     * visitCount and shareCount are text, while totalBrowseNum and totalShareNum are ints that
     * default to 0. Nothing here links or converts between the two pairs.
     */
    public String visitCount;
    public String shareCount;
    public String content;
    public int totalBrowseNum;
    public int totalShareNum;
    public String brokerRewardActionId;
    public String videoLink;
    public String buildingProjectName;
    public int activityStatus;
    public String videoCover;
    public String title;
    private boolean isUrl;
    /**
     * Stays null unless assigned, so read its fields only after a null check.
     */
    public ShareInfoEntityBean shareInfoEntity;
    /**
     * May be null or empty; no default list is created.
     */
    public List<GoodNewBean> singleGoodNewList;

    public boolean isUrl() {
        if (content != null && content.length() > 4
                && TextUtils.equals("http", content.subSequence(0, 4))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One reward entry: avatar URL, nickname, and the amount kept as text with no numeric parsing.
     */
    public static class GoodNewBean {
        public String headUrl;
        public String nickname;
        public String rewardAmount;
    }

    /**
     * Share payload for building details, the sharer's contact fields, the link, cover and title,
     * plus the group of fields marked below.
     */
    public static class ShareInfoEntityBean {
        public String price;
        public String floorAreaUnit;
        public String buildingAddress;
        public String floorArea;
        public String buildingProjectName;
        public String buildingPics;
        public String priceUnit;
        public String userNickName;
        public String headImgUrl;
        public String userTel;

        public String shareHttpUrl;
        public String coverPicUrl;
        public String title;

        // 小程序分享
        public String icon;
        public String smallProgram;
        public String smallRoutineId;
        public String smallRoutinePath;
    }


}
