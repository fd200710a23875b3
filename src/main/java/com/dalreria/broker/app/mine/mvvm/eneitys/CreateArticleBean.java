/*
 * Carries the id of an article.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class CreateArticleBean {

    /**
     * Reads 0 when unset.
     */
    public int articleId;
}
