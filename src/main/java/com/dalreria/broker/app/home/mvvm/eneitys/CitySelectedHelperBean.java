/*
 * Pairs a letter with its city list for display. The constructor stores the given list reference
 * without copying it.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

/**
 * 只用于UI显示的实体类
 */

public class CitySelectedHelperBean {

    public String letter;//字母
    public List<CitySelectedBean.listBean> innerList;

    public CitySelectedHelperBean(String letter, List<CitySelectedBean.listBean> innerList) {
        this.letter = letter;
        this.innerList = innerList;
    }
}
