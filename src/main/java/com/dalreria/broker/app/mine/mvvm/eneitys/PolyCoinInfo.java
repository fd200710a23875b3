/*
 * Groups the coin account data with its snapshot and link targets; each link is a PathInfo made of
 * a path, an app id and another id.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class PolyCoinInfo {
    public CoinInfo polyCoinInfo;

    public CoinOtherInfo polyCoinOtherInfo;

    public static class CoinInfo {
        public String memberId;
        /**
         * Starts at level 1 and rate 0 when these values are absent.
         */
        public int memberLevel = 1;
        public String memberCoin;
        public String levelName;
        public int memberRate = 0;
        public String nextLevelMinRate;
        public List<LevelEnum> levelEnums;
        public String phone;
        public String userNickname;
        public String userMobile;
        public String customUserId;
        public String userAvatar;
        public String userGender;
        public String userBirth;

        /**
         * Joins the two values with a slash: memberRate 120 and nextLevelMinRate "300" give
         * "120/300". A null nextLevelMinRate shows as "120/null".
         */
        public String getRate() {
            return memberRate + "/" + nextLevelMinRate;
        }
    }

    public static class CoinOtherInfo {
        public Snapshot snapshot;
        public PathInfo polyCoinDetailH5;
        public PathInfo polyRateDetailH5;
        public PathInfo signPathInfo;
        public PathInfo mallPathInfo;
        public PathInfo yunZhiYePathInfo;
        public PathInfo exchangePathInfo;
    }

    public static class Snapshot {
        public String polyCoinSnapshot;
        public String rateValueSnapshot;
    }

    /**
     * Shared by every link field in CoinOtherInfo.
     */
    public static class PathInfo {
        public String path;
        public String appId;
        public String oId;
    }

    /**
     * Describes one level by name and number with a lower and an upper rate bound.
     */
    public static class LevelEnum {
        public String name;
        public int level;
        public int minRate;
        public int maxRate;
    }
}
