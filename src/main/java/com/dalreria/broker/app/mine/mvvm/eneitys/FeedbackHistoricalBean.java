/*
 * One feedback entry with its content, image, and reply fields.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class FeedbackHistoricalBean  {


    public String createTime;
    /**
     * The only int field, so it defaults to 0.
     */
    public int feedbackId;
    public String feedbackImg;
    public String feedbackContent;
    /**
     * The reply fields stay null when unset.
     */
    public String replyContent;
    public String replyTime;
    public String replyId;




}
