/*
 * Holds the city picker data. cityWithProjectList groups cities under letter keys, and
 * popularCityList is a flat list. Despite its name, popularCityListBean is the letter group used
 * by cityWithProjectList. listBean, a single city, serves both lists.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

/**
 * 城市选择列表
 */

public class CitySelectedBean {

    /**
     * cityWithProjectList : [{"dataKey":"A","data":[{"cityId":101210201,"cityName":"温州","pinyin":"温州"},{"cityId":101210101,"cityName":"杭州","pinyin":"杭州"}]},{"dataKey":"H","data":[{"cityId":100000000,"cityName":"温州111","pinyin":"合肥"}]}]
     * popularCityList : [{"cityId":101210101,"cityName":"杭州"},{"cityId":101210101,"cityName":"杭州"},{"cityId":101210101,"cityName":"杭州"},{"cityId":101210101,"cityName":"杭州"},{"cityId":101210101,"cityName":"杭州"},{"cityId":101210101,"cityName":"杭州"},{"cityId":101210101,"cityName":"杭州"},{"cityId":101210101,"cityName":"杭州"},{"cityId":101210101,"cityName":"杭州"}]
     */

    public List<popularCityListBean> cityWithProjectList;
    public List<listBean> popularCityList;

    /**
     * A letter key with the cities under it, such as "A" with its city entries in data.
     */
    public static class popularCityListBean {
        /**
         * dataKey : A
         * data : [{"cityId":101210201,"cityName":"温州","pinyin":"温州"},{"cityId":101210101,"cityName":"杭州","pinyin":"杭州"}]
         */

        public String dataKey;
        public List<listBean> data;

    }

    /**
     * One city. cityId is an Integer, so it can be null, unlike a primitive id.
     */
    public static class listBean {
        /**
         * cityId : 101210201
         * cityName : 温州
         * pinyin : 温州
         */

        public Integer cityId;
        public String cityName;
        public String pinyin;

    }


}
