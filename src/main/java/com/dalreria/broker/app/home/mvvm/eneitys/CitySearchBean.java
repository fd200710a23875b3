/*
 * One city search result: a nullable Integer id and a name.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

/**
 *
 * 城市搜索列表
 */

public class CitySearchBean {


    /**
     * cityId : 101210101
     * cityName : 杭州
     */

    public Integer cityId;
    public String cityName;

}
