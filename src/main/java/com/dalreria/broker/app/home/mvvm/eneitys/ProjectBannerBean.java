/*
 * One advertisement slot: place type and name, carousel time, picture, title, content URL and a
 * mini-program id. The Integer fields can be null, so unboxing them without a check throws
 * NullPointerException.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

/**
 * 项目广告位信息
 */
public class ProjectBannerBean {

    /**
     * advertisementPlaceType : 1
     * advertisementPlaceName : 首页广告位
     * advertisementCarouselTime : 0
     * advertisementInfoTitle : 广告位远哪里
     * advertisementInfoContentUrl : https://www.baidu.com/
     */

    public Integer advertisementPlaceType;
    public String advertisementPlaceName;
    public Integer advertisementCarouselTime;
    public String advertisementInfoPicUrl;
    public String advertisementInfoTitle;
    public String advertisementInfoContentUrl;
    public String miniAppId; //小程序原始ID
}
