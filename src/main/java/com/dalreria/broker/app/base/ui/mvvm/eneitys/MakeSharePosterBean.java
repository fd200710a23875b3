/*
 * Holds poster and share data as plain public fields, every one a string or a list of strings.
 * Numbers such as price and floor area arrive as text, with their units in separate fields.
 */
package com.dalreria.broker.app.base.ui.mvvm.eneitys;

import java.util.List;

/**
 * 楼盘海报与分享的数据：海报上的楼盘、经纪人和小程序码，分享用的小程序 id 与路径、网页链接和封面。
 */
public class MakeSharePosterBean {
    /** 可供复制的文案 id，第一个先用 */
    public List<String> brokerGetCustomerFriendsArticleIds;
    public String buildingProjectId;
    public String buildingProjectName;
    public String buildingAddress;
    /** 逗号分隔的楼盘图片 */
    public String buildingPics;
    public String coverPicUrl;
    public String floorArea;
    public String floorAreaUnit;
    /**
     * Its unit comes separately in priceUnit, as the area's does in floorAreaUnit.
     */
    public String price;
    public String priceUnit;
    public String headImgUrl;
    /** 小程序码图片 */
    public String smallProgram;
    public String userNickName;
    public String userTel;
    /** 小程序原始 id 与页面路径 */
    public String smallRoutineId;
    public String smallRoutinePath;
    /** 低版本微信打开小程序时的网页 */
    public String webpageUrl;
    public String shareHttpUrl;
}
