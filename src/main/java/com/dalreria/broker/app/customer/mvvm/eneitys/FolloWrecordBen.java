/*
 * One follow-up record: time, type, content and comma-separated image links.
 */
package com.dalreria.broker.app.customer.mvvm.eneitys;

public class FolloWrecordBen {

    public String createTime;//跟进时间
    public String followType;//跟进类型
    public String followSituation;//跟进内容
    public String imageUrl;//跟进图片url链接，多张时用逗号分隔
}
