/*
 * One type serves both for video entries, whose fields arrive as strings, and for a draft entry,
 * which is built with the three-argument constructor and leaves the video fields null. The draft
 * fields keep their defaults unless that constructor sets them.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.io.Serializable;

/**
 * Description: 我的-视频实体类
 */

public class WorkBean implements Serializable {


    /**
     * videoShareAmount :
     * videoThumbUpQuantity : 2
     * brokerCircleVideoId : 3
     * videoLink :
     * videoCommentAmount :
     * thumbStatus : 2
     */

    public String videoShareAmount;
    public String videoThumbUpQuantity;
    public String brokerCircleVideoId;
    public String videoLink;
    public String videoCommentAmount;
    public String videoCover;
    public String thumbStatus;

    public boolean isDraft=false;//视频草稿标志
    public int draftNum=0;//草稿视频数
    public String draftPath="";//草稿视频封面路径

    /**
     * Only the three draft fields are set here; every video field, including videoLink and
     * videoCover, stays null.
     */
    public WorkBean(boolean isDraft, int draftNum,String draftPath) {
        this.isDraft = isDraft;
        this.draftNum = draftNum;
        this.draftPath = draftPath;
    }

    /**
     * Declaring the three-argument constructor removes Java's implicit no-argument one, so it is
     * restated here; without it, new WorkBean() would not compile.
     */
    public WorkBean() {
    }
}
