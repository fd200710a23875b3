/*
 * Stand-in of the broker platform's server (which can't be had here): the user's closed deals.
 * The data file's "orders" (ownerId: the broker who made the deal) are listed newest first,
 * filtered by the search text (customer, phone, project or order number) and the audit time.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class OrderApi {

    private static final int PAGE_SIZE = 10;

    static void register(Map<String, Handler> routes) {
        routes.put("order/myorderlist", OrderApi::orderList);
        routes.put("order/myorderdetail", OrderApi::orderDetail);
    }

    /** DealOrderBean: total and one page (pageNum from 1) of the matching orders (OrderDetailBen). */
    static Object orderList(Call call) {
        JSONObject user = call.user();
        String search = call.str("searchText");
        String channels = call.str("channelType");
        JSONArray matching = new JSONArray();
        synchronized (call.store) {
            for (Object o : call.store.table("orders")) {
                JSONObject order = (JSONObject) o;
                if (order.getIntValue("ownerId") != user.getIntValue("id")) {
                    continue;
                }
                if (!search.isEmpty() && !(has(order, "customName", search) || has(order, "customTel", search)
                        || has(order, "projectName", search) || has(order, "orderInfoCode", search))) {
                    continue;
                }
                if (!channels.isEmpty() && !(("," + channels + ",").contains("," + order.getString("channelType") + ","))) {
                    continue;
                }
                if (!Dates.within(order.getString("auditTime"), call.str("startTime"), call.str("endTime"), call.str("timeType"))) {
                    continue;
                }
                matching.add(order);
            }
        }
        matching.sort((a, b) -> ((JSONObject) b).getString("auditTime").compareTo(((JSONObject) a).getString("auditTime")));
        int page = Math.max(1, call.params.getIntValue("pageNum"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            list.add(matching.get(i));
        }
        JSONObject data = new JSONObject();
        data.put("total", matching.size());
        data.put("myOrderList", list);
        return data;
    }

    private static boolean has(JSONObject o, String field, String text) {
        String value = o.getString(field);
        return value != null && value.contains(text);
    }

    /** Param orderInfoId: the user's order (OrderDetailBen). */
    static Object orderDetail(Call call) {
        JSONObject user = call.user();
        String id = call.str("orderInfoId");
        synchronized (call.store) {
            for (Object o : call.store.table("orders")) {
                JSONObject order = (JSONObject) o;
                if (order.getIntValue("ownerId") == user.getIntValue("id") && id.equals(order.getString("orderInfoId"))) {
                    return order;
                }
            }
        }
        throw ApiError.fail("订单不存在");
    }
}
