/*
 * Holds fixed Chinese prompt texts for dialogs shown when a user cannot yet recommend a customer
 * or project.
 */
package com.dalreria.broker.app.home.utils

/*
   关于全民营销弹窗内容
*/
val perfectInfoMessage="推荐客户需要完善注册信息，现在去完善"
val goUniversalMarketing="推荐客户需要开通【全民营销】\n"+
        "点击确定前往开通全民营销"
val reportCanNot="抱歉，您当前还不能推荐\n" +
        "需与该楼盘合作的经纪公司人员才可推荐"
val oldWidthNewCanNot="抱歉，您的房产不在该项目的老业主范围，无法推荐该项目"
val oldWidthNewMessage="您当前还未进行业主认证，认证之后若在该项目的老业主范围即可推荐该项目，是否前往？"
