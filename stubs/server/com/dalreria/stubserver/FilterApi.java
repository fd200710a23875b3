/*
 * Stand-in of the broker platform's server (which can't be had here): the condition groups of the
 * filter screen (customer/customer/getcustomersearchcondition, house/reportScreening,
 * order/myOrderSerchCondiction, distribution/shareScreening, team/memberScreening), from the
 * "filterOptions" key of seed.json, and the matching of a list row against the conditions the
 * list request carries (each group's optionKey with its values joined by commas).
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class FilterApi {

    static void register(Map<String, Handler> routes) {
        for (String path : new String[]{"customer/customer/getcustomersearchcondition", "house/reportScreening",
                "order/myOrderSerchCondiction", "distribution/shareScreening", "team/memberScreening"}) {
            routes.put(path, call -> options(call, path));
        }
    }

    /** Answers the groups (ReportFilterSelectedBean list) for the endpoint. */
    static Object options(Call call, String path) {
        call.user();
        JSONObject all = call.store.seedObject("filterOptions");
        JSONArray groups = all == null ? null : all.getJSONArray(path);
        return groups == null ? new JSONArray() : groups.clone();
    }

    /**
     * Whether the row passes every condition of the request among keys: a condition is the
     * request field of that name, a comma-separated list of accepted values; an absent or empty
     * field accepts any row.
     */
    static boolean matches(Call call, JSONObject row, String... keys) {
        for (String key : keys) {
            String wanted = call.str(key);
            if (wanted.isEmpty()) {
                continue;
            }
            String value = String.valueOf(row.get(key));
            boolean any = false;
            for (String w : wanted.split(",")) {
                if (w.trim().equals(value)) {
                    any = true;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the amount (a number text, in ten thousands) lies in the request's budget: the
     * ranges of intendPriceRange ("100-200", "200-"), or intendPriceMin/intendPriceMax.
     */
    static boolean inBudget(Call call, String amount) {
        String ranges = call.str("intendPriceRange");
        String min = call.str("intendPriceMin");
        String max = call.str("intendPriceMax");
        if (ranges.isEmpty() && min.isEmpty() && max.isEmpty()) {
            return true;
        }
        double v;
        try {
            v = Double.parseDouble(amount);
        } catch (RuntimeException e) {
            return false;
        }
        if (!min.isEmpty() && v < Double.parseDouble(min) || !max.isEmpty() && v > Double.parseDouble(max)) {
            return false;
        }
        if (ranges.isEmpty()) {
            return true;
        }
        for (String r : ranges.split(",")) {
            String[] ends = r.split("-", -1);
            boolean above = ends[0].isEmpty() || v >= Double.parseDouble(ends[0]);
            boolean below = ends.length < 2 || ends[1].isEmpty() || v < Double.parseDouble(ends[1]);
            if (above && below) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a report record passes the recommendation list's conditions: projectInfoId (0 or
     * absent: any project), recordStatus and channelType (comma-separated values), and
     * startTime/endTime (the record's day, yyyy-MM-dd).
     */
    static boolean reportMatches(Call call, JSONObject r) {
        String project = call.str("projectInfoId");
        if (!project.isEmpty() && !"0".equals(project) && !project.equals(r.getString("projectInfoId"))) {
            return false;
        }
        String day = String.valueOf(r.getString("recordTime"));
        day = day.length() >= 10 ? day.substring(0, 10) : day;
        String start = call.str("startTime");
        String end = call.str("endTime");
        if (!start.isEmpty() && day.compareTo(start.substring(0, Math.min(10, start.length()))) < 0
                || !end.isEmpty() && day.compareTo(end.substring(0, Math.min(10, end.length()))) > 0) {
            return false;
        }
        return matches(call, r, "recordStatus", "channelType");
    }
}
