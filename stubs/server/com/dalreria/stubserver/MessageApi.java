/*
 * Stand-in of the broker platform's server (which can't be had here): the message centre's
 * endpoints (adviser/notice/*, adviser/getunreadmsgcount, brokercircle/chatlist/setallread) and the
 * user's feedback with its replies (user/feedback, user/historicalfeedback).
 *
 * State: the "notices" table holds each user's notices ({adviceId, userId, jpushType, adviceType,
 * adviceTitle, adviceContent, adviceTime, read, ...}); the jpushType puts a notice in a category
 * of the message centre. The "feedbacks" table holds what users sent ({feedbackId, userId,
 * feedbackContent, feedbackImg, createTime, replyId, replyContent, replyTime, replyRead}).
 * Reading a list or a notice marks it read; unread counts are counted from both tables.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MessageApi {

    static final String NOTICES = "notices";
    static final String FEEDBACKS = "feedbacks";
    static final int PAGE_SIZE = 10;

    static final List<String> SECRETARY = Arrays.asList("brokerSecretary", "signUpDealRemind");
    static final List<String> SYSTEM = Arrays.asList("projectAlert", "brokerSystem", "brokerCircleLimitNotice");
    static final String TIPOFF = "brokerTipoff";
    static final String EXPIRE = "channelCustomerExpire";
    static final String DISTRIBUTION = "distributeChannelCustomer";

    /** NoticeMessageBean's section → the jpushTypes it counts. */
    private static final String[][] SECTIONS = {
            {"brokerTipoffAdvice", TIPOFF},
            {"brokerSecretaryAdvice", "brokerSecretary", "signUpDealRemind"},
            {"commissionRemindAdvice", "commissionRemind"},
            {"distributeChannelCustomer", DISTRIBUTION},
            {"projectAdvice", "projectAlert", "brokerSystem", "brokerCircleLimitNotice"},
            {"brokerPettyAdvice", "brokerPetty"},
            {"brokerVisitorAdvice", "brokerVisitor"},
            {"channelCustomerExpire", EXPIRE},
    };

    static void register(Map<String, Handler> routes) {
        routes.put("adviser/getunreadmsgcount", MessageApi::unreadCount);
        routes.put("adviser/notice/message", MessageApi::message);
        routes.put("brokercircle/chatlist/setallread", MessageApi::setAllRead);
        routes.put("adviser/notice/listtipoffresult", call -> readList(call, Arrays.asList(TIPOFF), true));
        routes.put("adviser/notice/listsecretary", call -> readList(call, SECRETARY, false));
        routes.put("adviser/notice/listsystem", call -> readList(call, SYSTEM, false));
        routes.put("adviser/notice/get_cc_expire_list", call -> customerList(call, EXPIRE));
        routes.put("adviser/notice/get_cc_distribution_list", call -> customerList(call, DISTRIBUTION));
        routes.put("adviser/notice/set_cc_expire_read", call -> markRead(call, EXPIRE));
        routes.put("adviser/notice/set_cc_distribution_read", call -> markRead(call, DISTRIBUTION));
        routes.put("adviser/notice/getsubadvicedetail", MessageApi::detail);
        routes.put("user/feedback", MessageApi::feedback);
        routes.put("user/historicalfeedback", MessageApi::historicalFeedback);
    }

    // ---- counts and the message centre

    /**
     * InteractionTabResultBean: the unread notices and feedback replies (there is no IM here); for
     * the Mine tab (MsgCountBean) singlePageCount, its new commissions and small change.
     */
    static Object unreadCount(Call call) {
        JSONObject user = call.user();
        int unread = 0;
        for (JSONObject notice : notices(call, user)) {
            if (!notice.getBooleanValue("read")) {
                unread++;
            }
        }
        unread += unreadReplies(call, user).size();
        JSONObject data = new JSONObject(true);
        data.put("chatUnreadNum", 0);
        data.put("messageUnreadNum", unread);
        // the Mine tab's new things: commissions and small change not looked at yet
        data.put("singlePageCount", (user.getBooleanValue("newCommission") ? 1 : 0)
                + (user.getBooleanValue("newSmallChange") ? 1 : 0));
        data.put("totalUnreadNum", unread);
        return data;
    }

    /** NoticeMessageBean: per category the newest item's text and time and the unread count. */
    static Object message(Call call) {
        JSONObject user = call.user();
        List<JSONObject> notices = notices(call, user);
        JSONObject data = new JSONObject(true);
        for (String[] section : SECTIONS) {
            List<String> types = Arrays.asList(section).subList(1, section.length);
            JSONObject newest = null;
            int unread = 0;
            for (JSONObject notice : notices) {
                if (!types.contains(notice.getString("jpushType"))) {
                    continue;
                }
                if (newest == null || notice.getString("adviceTime").compareTo(newest.getString("adviceTime")) > 0) {
                    newest = notice;
                }
                if (!notice.getBooleanValue("read")) {
                    unread++;
                }
            }
            if (newest == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("jpushDescribe", newest.getString("adviceTitle"));
            item.put("time", newest.getString("adviceTime"));
            item.put("unReadNum", unread);
            if (newest.containsKey("rewardAmount")) {
                item.put("rewardAmount", newest.getString("rewardAmount"));
                item.put("plusStatus", newest.getIntValue("plusStatus"));
            }
            data.put(section[0], item);
        }
        JSONObject newestReply = null;
        for (JSONObject feedback : feedbacks(call, user)) {
            if (hasReply(feedback) && (newestReply == null
                    || feedback.getString("replyTime").compareTo(newestReply.getString("replyTime")) > 0)) {
                newestReply = feedback;
            }
        }
        if (newestReply != null) {
            JSONObject item = new JSONObject(true);
            item.put("jpushDescribe", newestReply.getString("replyContent"));
            item.put("time", newestReply.getString("replyTime"));
            item.put("unReadNum", unreadReplies(call, user).size());
            data.put("feedbackReplyAdvice", item);
        }
        return data;
    }

    /** Param types (jpushTypes); none or an empty list marks every notice and reply read. */
    static Object setAllRead(Call call) {
        JSONObject user = call.user();
        JSONArray types = call.params.getJSONArray("types");
        boolean all = types == null || types.isEmpty();
        for (JSONObject notice : notices(call, user)) {
            if (all || types.contains(notice.getString("jpushType"))) {
                notice.put("read", true);
            }
        }
        if (all) {
            for (JSONObject feedback : unreadReplies(call, user)) {
                feedback.put("replyRead", true);
            }
        }
        call.message("已全部标为已读");
        return null;
    }

    // ---- lists

    /**
     * A page (param pageNum, from 1) of the user's notices of the types, newest first, as
     * SmallSecretaryListBean / SystemNotificationListBean / ReportHandlingListBean (their isRead,
     * sent as "read", is 1 while unread, as text for tip-off results). Tip-off results are marked
     * read once listed; the secretary and system lists are marked read by their clear button or by
     * opening a notice.
     */
    static Object readList(Call call, List<String> types, boolean markListed) {
        JSONObject user = call.user();
        JSONArray page = new JSONArray();
        for (JSONObject notice : page(call, ofTypes(notices(call, user), types))) {
            JSONObject item = new JSONObject(true);
            item.put("adviceId", notice.get("adviceId"));
            item.put("adviceTitle", notice.getString("adviceTitle"));
            item.put("adviceContent", notice.getString("adviceContent"));
            item.put("adviceTime", notice.getString("adviceTime"));
            int unread = notice.getBooleanValue("read") ? 0 : 1;
            // the beans' Kotlin property isRead is set through setRead, so fastjson reads it as "read"
            item.put("read", markListed ? String.valueOf(unread) : unread);
            for (String field : new String[]{"projectName", "jpushImage", "jpushType", "buildingProjectList"}) {
                if (notice.containsKey(field)) {
                    item.put(field, notice.get(field));
                }
            }
            page.add(item);
            if (markListed) {
                notice.put("read", true);
            }
        }
        return page;
    }

    /** A page of expiry or allocation reminders as DistributionInfo, newest first. */
    static Object customerList(Call call, String type) {
        JSONObject user = call.user();
        JSONArray page = new JSONArray();
        for (JSONObject notice : page(call, ofTypes(notices(call, user), Arrays.asList(type)))) {
            JSONObject item = new JSONObject(true);
            item.put("noticeTitle", notice.getString("adviceTitle"));
            item.put("noticeTime", notice.getString("adviceTime"));
            item.put("descript", notice.getString("adviceContent"));
            item.put("reportDetailUrl", notice.getString("contentLink"));
            page.add(item);
        }
        return page;
    }

    static Object markRead(Call call, String type) {
        JSONObject user = call.user();
        for (JSONObject notice : ofTypes(notices(call, user), Arrays.asList(type))) {
            notice.put("read", true);
        }
        call.message("清除成功");
        return null;
    }

    /**
     * Params adviceId, adviceType (1 project alert, 2 other system notice, 3 secretary notice).
     * Answers NoticeDtailBean and marks the notice read.
     */
    static Object detail(Call call) {
        JSONObject user = call.user();
        String adviceId = call.str("adviceId");
        String adviceType = call.str("adviceType");
        if (adviceId.isEmpty() || adviceType.isEmpty()) {
            throw ApiError.fail("参数不能为空");
        }
        for (JSONObject notice : notices(call, user)) {
            if (adviceId.equals(notice.getString("adviceId")) && adviceType.equals(notice.getString("adviceType"))) {
                notice.put("read", true);
                JSONObject data = new JSONObject(true);
                data.put("adviceId", notice.getString("adviceId"));
                data.put("adviceTitle", notice.getString("adviceTitle"));
                data.put("adviceTime", notice.getString("adviceTime"));
                data.put("adviceContent", notice.getString("adviceContent"));
                data.put("contentType", notice.getIntValue("contentType"));
                data.put("contentLink", notice.getString("contentLink"));
                data.put("projectName", notice.getString("projectName"));
                data.put("adviceType", notice.getString("adviceType"));
                return data;
            }
        }
        throw ApiError.fail("该通知不存在或已删除");
    }

    // ---- feedback

    /**
     * Params feedType, content, imgs (names joined by commas), provinceId, provinceName, cityId,
     * cityName, buildingProjectId, buildingProjectName. Kept without a reply.
     */
    static Object feedback(Call call) {
        JSONObject user = call.user();
        String content = call.str("content");
        if (content.isEmpty()) {
            throw ApiError.fail("请输入反馈内容");
        }
        JSONArray table = call.store.table(FEEDBACKS);
        int id = 0;
        for (int i = 0; i < table.size(); i++) {
            id = Math.max(id, table.getJSONObject(i).getIntValue("feedbackId"));
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("feedbackId", id + 1);
        feedback.put("userId", user.getIntValue("id"));
        feedback.put("feedType", call.str("feedType"));
        feedback.put("feedbackContent", content);
        feedback.put("feedbackImg", call.str("imgs"));
        for (String field : new String[]{"provinceId", "provinceName", "cityId", "cityName",
                "buildingProjectId", "buildingProjectName"}) {
            feedback.put(field, call.str(field));
        }
        feedback.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        feedback.put("replyId", "");
        feedback.put("replyContent", "");
        feedback.put("replyTime", "");
        feedback.put("replyRead", true);
        table.add(feedback);
        call.message("反馈成功，感谢您的宝贵意见");
        return null;
    }

    /** A page of the user's feedback, newest first, as FeedbackHistoricalBean; the replies listed become read. */
    static Object historicalFeedback(Call call) {
        JSONObject user = call.user();
        List<JSONObject> mine = feedbacks(call, user);
        mine.sort((a, b) -> Integer.compare(b.getIntValue("feedbackId"), a.getIntValue("feedbackId")));
        JSONArray page = new JSONArray();
        for (JSONObject feedback : page(call, mine)) {
            JSONObject item = new JSONObject(true);
            for (String field : new String[]{"feedbackId", "feedbackContent", "feedbackImg", "createTime",
                    "replyId", "replyContent", "replyTime"}) {
                item.put(field, feedback.get(field));
            }
            page.add(item);
            feedback.put("replyRead", true);
        }
        return page;
    }

    // ---- helpers

    private static List<JSONObject> notices(Call call, JSONObject user) {
        return ofUser(call.store.table(NOTICES), user);
    }

    private static List<JSONObject> feedbacks(Call call, JSONObject user) {
        return ofUser(call.store.table(FEEDBACKS), user);
    }

    private static List<JSONObject> ofUser(JSONArray table, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < table.size(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (row.getIntValue("userId") == user.getIntValue("id")) {
                list.add(row);
            }
        }
        return list;
    }

    private static List<JSONObject> unreadReplies(Call call, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject feedback : feedbacks(call, user)) {
            if (hasReply(feedback) && !feedback.getBooleanValue("replyRead")) {
                list.add(feedback);
            }
        }
        return list;
    }

    private static boolean hasReply(JSONObject feedback) {
        String replyId = feedback.getString("replyId");
        return replyId != null && !replyId.isEmpty();
    }

    /** The notices of the types, newest first. */
    private static List<JSONObject> ofTypes(List<JSONObject> notices, List<String> types) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject notice : notices) {
            if (types.contains(notice.getString("jpushType"))) {
                list.add(notice);
            }
        }
        list.sort((a, b) -> b.getString("adviceTime").compareTo(a.getString("adviceTime")));
        return list;
    }

    /** The page the request's pageNum (from 1) and pageSize (10 when absent) name. */
    private static List<JSONObject> page(Call call, List<JSONObject> list) {
        int pageNum = Math.max(1, call.params.getIntValue("pageNum"));
        int pageSize = call.params.getIntValue("pageSize") > 0 ? call.params.getIntValue("pageSize") : PAGE_SIZE;
        int from = Math.min(list.size(), (pageNum - 1) * pageSize);
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }
}
