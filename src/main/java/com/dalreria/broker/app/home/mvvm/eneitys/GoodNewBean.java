/*
 * A standalone reward entry with the same fields as ArticleDetailBean.GoodNewBean.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class GoodNewBean {
    /**
     * rewardAmount : 1295.8
     */

    public String rewardAmount;
    public String nickname;
    public String headUrl;

}
