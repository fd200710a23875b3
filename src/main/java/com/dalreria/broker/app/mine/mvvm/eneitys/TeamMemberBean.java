/*
 * Holds a team member's counts, contact details and list of customer records. The class and its
 * nested MemberDetailBean both implement Serializable, so the whole object, list items included,
 * can go through Java serialization. Every count and amount is a String, while paging state sits
 * in pageNum and status.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

public class TeamMemberBean implements Serializable {

    /**
     * 时间分析对应count总数
     */
    public String reportingCustomCount;
    /**
     * 时间分析对应总数
     */
    public String totalReportingNum;

    public String totalVisitNum;
    public String totalDealNum;
    public String totalActualRewardAmount;

    public String totalDealMoney;
    public String allTotalReportingNum;
    public String allTotalDealNum;
    public String allTotalVisitNum;
    public String allTotalActualRewardAmount;

    /**
     * @description 加入时间
     */
    public String firstLoginTime;

    /**
     * @参数：isVerified：1-已完成，0-未完成'     是否完成认证（1-已完成，0-未完成）
     */
    public String isVerified;

    /**
     * @description 备注
     */
    public String teamMemberRemark;

    public String teamMemberTel;

    /**
     * 团队成员头像
     */
    public String teamMemberHeadUrl;

    public String teamMemberCount;

    public String teamMemberRecordChannels;

    public String brokerUserId;


    public String teamMemberRecordChannel;

    /**
     * 团队成员姓名
     */

    public String teamMemberName;

    /**
     * @description 客户报备详情
     */
    public List<MemberDetailBean> teamMemberCustomList;


    /**
     * Paging begins at 1 rather than 0.
     */
    public int pageNum = 1;
    /**
     * A boxed Integer set to null, so "no status chosen" can be told apart from any real status
     * number, including 0.
     */
    public Integer status = null;


    /**
     * This must stay Serializable, or serializing a TeamMemberBean with a non-empty
     * teamMemberCustomList throws NotSerializableException; showStatus is a primitive int and
     * reads 0 when not set.
     */
    public static class MemberDetailBean implements Serializable{
        /**
         * showStatus：客户报备展示状态（0-再次报备，1-报备保护中，2-实勘待提交，3-认购待提交，4-认购已提交）
         */
        public int showStatus;
        public String recordStatus;
        /**
         * actualRewardAmount : 200
         * buildingProjectName : 中南凌云城
         * currentStatus : 0
         * recordTime : 2019-11-28 18:34:04
         * recordChannel : 58
         */


        public String actualRewardAmount;
        /**
         * /**
         * (显示项目名称的上方需要显示)showStatus为1或4的时候
         * 1-销售端
         * 回去删除此逻辑：渠道展示
         */
        public String buildingProjectName;
        /**
         * /**
         * showStatus为1、0、2、3的时候
         * 2-待认购
         * 3-待放款
         * 4-待回访
         */
        public String currentStatus;
        public String customName;
        public String recordTime;
        public String recordChannel;
        public String onlineSignAmount;
    }
}
