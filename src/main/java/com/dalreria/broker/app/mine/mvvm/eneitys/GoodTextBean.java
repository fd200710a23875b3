/*
 * Wraps one ArticleDetailBean, so its isUrl check is reached through articleDetail.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class GoodTextBean {
    /**
     * Null until assigned.
     */
    public ArticleDetailBean articleDetail;
}
