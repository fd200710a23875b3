/*
 * Wrapper whose only field is the nested article detail object.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

/**
 * 好文详情的详情
 */

public class GoodTextBean {

    public ArticleDetailBean articleDetail;

}
