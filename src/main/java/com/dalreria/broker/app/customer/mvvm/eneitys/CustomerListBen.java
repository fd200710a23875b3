/*
 * Customer list response: inherited pool counts, per-status counts and a page of customer rows.
 */
package com.dalreria.broker.app.customer.mvvm.eneitys;

import java.util.List;

/**
 * Extends NewCustomerBean, so the pool, visitor and record counts arrive in the same object.
 */
public class CustomerListBen extends NewCustomerBean {


    public StatusCount statusCount;
    public List<CustomerList> customerList;

    /**
     * Boxed Integer counts stay null when the response omits them, so unboxing needs a null check.
     */
    public static class StatusCount {
        public Integer allCount;
        public Integer reprieveCount;
        public Integer dealCount;
        public Integer invalidCount;
        public Integer effectiveCount;
    }

    /**
     * One row per customer; its Integer fields may be null.
     */
    public static class CustomerList {
        /**
         * 1.	customerId：客户id
         */
        public Integer customerId;
        /**
         * 2.	status：状态值为 1公域 2保护期 3回收+项目信息字段
         */
        public Integer status;
        /**
         * 3.	followTime：跟进时间（空则显示为-）
         */
        public String followTime;
        /**
         * Creation time kept as the raw string.
         */
        public String createTime;
        /**
         * 5.	name：客户姓名
         */
        public String name;
        /************************************************
         * 6.	headImgUrl：客户头像
         * 8.	customerFootPrintUrl：客户足迹标注
         */
        public String headImgUrl;
        /**
         * Footprint marker link, kept apart from the avatar link above.
         */
        public String customerFootPrintUrl;
        /**
         * 拜访数量
         */
        public Integer orderRecordCount;
        /**
         * 13.	customerLabel：客户标签（逗号分隔，空则显示为-）
         */
        public String customerLabel;
        /**
         * 9.	integrity：客户完整度（空则显示为0%）
         */
        public String integrity;
        /**
         * 10.	tel：客户手机号
         */
        public String tel;
        /**
         * 11.	sex：客户性别
         */
        public Integer sex;

    }


}
