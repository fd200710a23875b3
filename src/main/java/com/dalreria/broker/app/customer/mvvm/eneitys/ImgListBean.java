/*
 * One archive attachment whose archivesDescript is an image or audio link, depending on
 * archivesCategory.
 */
package com.dalreria.broker.app.customer.mvvm.eneitys;

public class ImgListBean {

    public String agentOperatorId;
    public String sellCustomArchivesExtId;
    public String sellTempCustomArchivesExtId;
    /**
     * Attachment time kept as the raw string.
     */
    public String archivesDescriptTime;
    /**
     * 档案数据类型:1:图片,2:音频
     */
    public String archivesCategory;
    public String agentOperatorName;
    /**
     * getArchivesCategory=1--图片地址,getArchivesCategory=2--音频地址
     */
    public String archivesDescript;
}
