/*
 * Stand-in of the broker platform's server (which can't be had here): My team. The data file's
 * "teamMembers" are the brokers a user invited (ownerId), each with the customers they reported;
 * the remark the app sets is kept on the member and comes back in later lists.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

public class TeamApi {

    private static final int PAGE_SIZE = 10;

    static void register(Map<String, Handler> routes) {
        routes.put("team/getteamlist", TeamApi::teamList);
        routes.put("team/getteammemberdetail", TeamApi::memberDetail);
        routes.put("team/updateremark", TeamApi::updateRemark);
    }

    /** The user's members, matching searchContent (name, remark or phone) and the time range of their first login. */
    private static JSONArray members(Call call, JSONObject user) {
        String search = call.str("searchContent");
        JSONArray out = new JSONArray();
        for (Object o : call.store.table("teamMembers")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("ownerId") != user.getIntValue("id")) {
                continue;
            }
            if (!search.isEmpty() && !(contains(m, "brokerName", search) || contains(m, "remark", search)
                    || contains(m, "brokerTel", search))) {
                continue;
            }
            if (!Dates.within(m.getString("firstLoginTime"), call.str("startTime"), call.str("endTime"), call.str("timeType"))) {
                continue;
            }
            out.add(m);
        }
        return out;
    }

    private static boolean contains(JSONObject o, String field, String text) {
        String value = o.getString(field);
        return value != null && value.contains(text);
    }

    /** MyTeamBean: the totals over the matching members and one page of them (param pageNum from 1). */
    static Object teamList(Call call) {
        JSONObject user = call.user();
        JSONObject data = new JSONObject();
        synchronized (call.store) {
            JSONArray all = members(call, user);
            int reporting = 0;
            int visits = 0;
            int deals = 0;
            BigDecimal reward = BigDecimal.ZERO;
            JSONArray list = new JSONArray();
            for (Object o : all) {
                JSONObject m = (JSONObject) o;
                JSONArray customers = m.getJSONArray("customers");
                JSONObject row = row(m);
                reporting += row.getIntValue("totalReportingNum");
                visits += row.getIntValue("totalVisitNum");
                deals += row.getIntValue("totalDealNum");
                reward = reward.add(new BigDecimal(row.getString("totalActualRewardAmount")));
                list.add(row);
            }
            data.put("allTotalReportingNum", String.valueOf(reporting));
            data.put("allTotalVisitNum", String.valueOf(visits));
            data.put("allTotalDealNum", String.valueOf(deals));
            data.put("allTotalActualRewardAmount", reward.setScale(2).toPlainString());
            data.put("teamMemberCount", String.valueOf(all.size()));
            int page = Math.max(1, call.params.getIntValue("pageNum"));
            data.put("pageNum", page);
            data.put("teamList", page(list, page));
        }
        return data;
    }

    /** One member as a list row (TeamBean), with the counts worked out from the customers they reported. */
    private static JSONObject row(JSONObject m) {
        JSONObject row = new JSONObject();
        for (String field : new String[]{"brokerUserId", "brokerName", "brokerTel", "brokerHeadUrl", "remark",
                "firstLoginTime", "recordChannels"}) {
            row.put(field, m.getString(field) == null ? "" : m.getString(field));
        }
        JSONArray customers = m.getJSONArray("customers");
        int visits = 0;
        int deals = 0;
        BigDecimal dealMoney = BigDecimal.ZERO;
        BigDecimal reward = BigDecimal.ZERO;
        if (customers != null) {
            for (Object c : customers) {
                JSONObject customer = (JSONObject) c;
                int status = customer.getIntValue("status");
                if (status >= 2) {
                    visits++;
                }
                if (status >= 3) {
                    deals++;
                    dealMoney = dealMoney.add(new BigDecimal(customer.getString("onlineSignAmount")));
                    reward = reward.add(new BigDecimal(customer.getString("actualRewardAmount")));
                }
            }
        }
        row.put("totalReportingNum", String.valueOf(customers == null ? 0 : customers.size()));
        row.put("totalVisitNum", String.valueOf(visits));
        row.put("totalDealNum", String.valueOf(deals));
        row.put("totalDealMoney", dealMoney.setScale(2).toPlainString());
        row.put("totalActualRewardAmount", reward.setScale(2).toPlainString());
        return row;
    }

    private static JSONArray page(JSONArray list, int page) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static JSONObject member(Call call, JSONObject user) {
        String id = call.str("brokerUserId");
        for (Object o : call.store.table("teamMembers")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("ownerId") == user.getIntValue("id") && id.equals(m.getString("brokerUserId"))) {
                return m;
            }
        }
        throw ApiError.fail("该队员不存在");
    }

    /** TeamMemberBean: the member, their counts and one page of the customers they reported (searchContent: customer name or project). */
    static Object memberDetail(Call call) {
        JSONObject user = call.user();
        JSONObject data = new JSONObject();
        synchronized (call.store) {
            JSONObject m = member(call, user);
            JSONObject row = row(m);
            data.put("brokerUserId", row.getString("brokerUserId"));
            data.put("teamMemberName", row.getString("brokerName"));
            data.put("teamMemberTel", row.getString("brokerTel"));
            data.put("teamMemberRemark", row.getString("remark"));
            data.put("teamMemberHeadUrl", row.getString("brokerHeadUrl"));
            data.put("teamMemberRecordChannels", row.getString("recordChannels"));
            data.put("firstLoginTime", row.getString("firstLoginTime"));
            data.put("isVerified", m.getBooleanValue("isVerified") ? "1" : "0");
            for (String field : new String[]{"totalReportingNum", "totalVisitNum", "totalDealNum", "totalDealMoney",
                    "totalActualRewardAmount"}) {
                data.put(field, row.getString(field));
            }
            String search = call.str("searchContent");
            JSONArray customers = new JSONArray();
            JSONArray all = m.getJSONArray("customers");
            if (all != null) {
                for (Object c : all) {
                    JSONObject customer = (JSONObject) c;
                    if (!search.isEmpty() && !(contains(customer, "customName", search)
                            || contains(customer, "buildingProjectName", search))) {
                        continue;
                    }
                    if (!Dates.within(customer.getString("recordTime"), call.str("startTime"), call.str("endTime"), call.str("timeType"))) {
                        continue;
                    }
                    JSONObject item = (JSONObject) customer.clone();
                    int status = customer.getIntValue("status");
                    item.put("recordStatus", status >= 3 ? "已成交" : status == 2 ? "已到访" : "已报备");
                    item.put("currentStatus", String.valueOf(status));
                    item.put("showStatus", status >= 3 ? 1 : 0);
                    customers.add(item);
                }
            }
            data.put("reportingCustomCount", String.valueOf(customers.size()));
            int page = Math.max(1, call.params.getIntValue("pageNum"));
            data.put("pageNum", page);
            data.put("teamMemberCustomList", page(customers, page));
        }
        return data;
    }

    /** Params brokerUserId, newRemark (at most 10 characters; empty clears it). */
    static Object updateRemark(Call call) {
        JSONObject user = call.user();
        String remark = call.str("newRemark");
        if (remark.length() > 10) {
            throw ApiError.fail("备注名不能超过10个字");
        }
        synchronized (call.store) {
            member(call, user).put("remark", remark);
        }
        call.message("修改成功");
        return remark;
    }
}
