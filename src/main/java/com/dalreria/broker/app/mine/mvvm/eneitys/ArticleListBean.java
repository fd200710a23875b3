/*
 * Wraps a list of article summaries, each with title, counters, icon, code and an optional numeric
 * id.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class ArticleListBean {
    /**
     * Null until assigned; callers must check before iterating.
     */
    public List<ArticleBean> articleList;

    public static class ArticleBean {
        public String articleTitle;
        public String visitCount;
        public String articleIcon;
        public String shareCount;
        public String articleCode;
        /**
         * Integer rather than int, so an absent id stays null instead of becoming 0.
         */
        public Integer brokerGetCustomerArticleId;
    }
}
