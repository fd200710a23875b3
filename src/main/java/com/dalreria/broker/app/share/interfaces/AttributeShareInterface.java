/*
 * String constants, each equal to its own field name except ADVERTISEMENT, whose value is
 * lowercase, so any code matching on the raw value must use that exact case.
 */
package com.dalreria.broker.app.share.interfaces;

public interface AttributeShareInterface {

    String WXCODE = "WXCODE";
    String WXSHARE = "WXSHARE";
    String ADVERTISEMENT = "advertisement";
    String QQSHARE = "QQSHARE";
    String DYSHARE = "DYSHARE";
    /**
     * 拷贝文案
     **/
    String CopyEssay = "CopyEssay";
    /**
     * 活动详情
     **/
    String ActivityDetails = "ActivityDetails";
    /**
     * 文章详情
     **/
    String ArticleDetails ="ArticleDetails";
}
