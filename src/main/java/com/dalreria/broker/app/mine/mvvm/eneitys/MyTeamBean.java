/*
 * Holds team totals as strings, the team member list, a page number that starts at 1, and a status
 * that stays null until set.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

public class MyTeamBean implements Serializable {

    public String allTotalVisitNum;
    public String allTotalReportingNum;
    public String allTotalDealNum;
    public String allTotalActualRewardAmount;
    public String teamMemberCount;
    public int pageNum = 1;
    public Integer status = null;
    public List<TeamBean> teamList;
}
