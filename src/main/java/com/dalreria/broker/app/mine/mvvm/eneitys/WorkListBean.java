/*
 * Groups several paged lists for one response: four lists reuse WorkBean, browse records use
 * SeePeopleBean, and project lists use ProjectBean. totalBrowseNum is kept as a string.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

/**
 * Description: 我的-视频作品Bean
 */

public class WorkListBean {


    /**
     * totalBrowseNum : 4
     * brokerCircleVideoCollectList : []
     * brokerCircleHomepageProcessActivityList : []
     * brokerCircleHomepageBrowseList : []
     * brokerCircleVideoBrowseList : []
     * brokerCircleVideoList : []
     * guessBrokerCircleVideoList : []
     */

    public String totalBrowseNum;
    /**
     * A single flag covers the whole response, so it does not say which of the lists is on its
     * last page.
     */
    public boolean isLastPage;
    public List<WorkBean> brokerCircleVideoCollectList;
    public List<HotEventsListBean> brokerCircleHomepageProcessActivityList;
    public List<SeePeopleBean> brokerCircleHomepageBrowseList;
    public List<WorkBean> brokerCircleVideoBrowseList;
    public List<WorkBean> brokerCircleVideoList;
    public List<ProjectBean> brokerCircleHomepageProjectInfoList;
    public List<ProjectBean> collectProjectList;
    public List<WorkBean> guessBrokerCircleVideoList;
}
