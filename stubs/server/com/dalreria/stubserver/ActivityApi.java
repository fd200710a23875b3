/*
 * Stand-in of the broker platform's server (which can't be had here): hot activities. The data
 * file's home.activities are listed for a city (with the activity types found there as tabs) or
 * for a building, filtered by type and paged.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityApi {

    static void register(Map<String, Handler> routes) {
        routes.put("activity/gethotactivitylist", ActivityApi::hotActivities);
        routes.put("processrewarding/getbuildinghotactivity", ActivityApi::buildingActivities);
    }

    static JSONObject row(JSONObject a) {
        JSONObject copy = (JSONObject) a.clone();
        copy.remove("cityName");
        copy.remove("buildingProjectId");
        return copy;
    }

    /**
     * Params cityName, processActivityType ("" for the first type found), pageNum. HotEventsBean:
     * the city's activity types as tabs and one page of activities of the chosen type (an empty
     * city: every city's); a city without activities answers hasActivityFlag "0" and no tabs.
     */
    static Object hotActivities(Call call) {
        call.user();
        String city = call.str("cityName");
        String type = call.str("processActivityType");
        int pageNum = HomeApi.intParam(call, "pageNum", 1);
        Map<String, String> types = new LinkedHashMap<>();
        List<JSONObject> all = new ArrayList<>();
        for (Object o : HomeApi.seedList(call, "activities")) {
            JSONObject a = (JSONObject) o;
            if (city.isEmpty() || city.equals(a.getString("cityName"))) {
                all.add(a);
                types.putIfAbsent(a.getString("processActivityType"), a.getString("processActivityTypeName"));
            }
        }
        if (type.isEmpty() && !types.isEmpty()) {
            type = types.keySet().iterator().next();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : all) {
            if (type.equals(a.getString("processActivityType"))) {
                rows.add(row(a));
            }
        }
        JSONArray tabs = new JSONArray();
        for (Map.Entry<String, String> e : types.entrySet()) {
            JSONObject tab = new JSONObject(true);
            tab.put("processActivityType", e.getKey());
            tab.put("processActivityTypeName", e.getValue());
            tabs.add(tab);
        }
        JSONObject data = new JSONObject(true);
        data.put("hasActivityFlag", all.isEmpty() ? "0" : "1");
        data.put("cityName", city);
        data.put("status", 0);
        data.put("activityTypeKeyValueList", tabs);
        data.put("activityList", HomeApi.page(rows, pageNum));
        return data;
    }

    /** Params buildingProjectId, processActivityIds (optional), pageNum: the building's activities. */
    static Object buildingActivities(Call call) {
        call.user();
        String building = call.str("buildingProjectId");
        if (building.isEmpty()) {
            throw ApiError.fail("楼盘ID不能为空");
        }
        JSONArray ids = call.params.getJSONArray("processActivityIds");
        int pageNum = HomeApi.intParam(call, "pageNum", 1);
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : HomeApi.seedList(call, "activities")) {
            JSONObject a = (JSONObject) o;
            if (building.equals(a.getString("buildingProjectId"))
                    && (ids == null || ids.isEmpty() || ids.contains(a.getInteger("processActivityId")))) {
                rows.add(row(a));
            }
        }
        return HomeApi.page(rows, pageNum);
    }
}
