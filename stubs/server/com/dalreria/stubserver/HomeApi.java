/*
 * Stand-in of the broker platform's server (which can't be had here): the home page's endpoints
 * (banners, the city's project list with its activity area and good news, notices, cities, project
 * search with history, project details, favourites, the report gates). Projects, banners, notices,
 * cities and activities come from the data file's "home" object; what a user does (favourites,
 * searches, agreed protocols, follows) is kept per user for as long as the server runs.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class HomeApi {

    /** Rows per page of the project list. */
    static final int PAGE_SIZE = 10;
    /** At most this many search words are kept per user and kind. */
    static final int HISTORY_SIZE = 10;

    /** The fields of a project that a list row (ListingListBean) carries. */
    private static final String[] LISTING_FIELDS = {"projectInfoId", "projectInfoName",
            "buildingProjectId", "isShareActivity", "isCooperation", "showFlag", "address",
            "buildingProjectName", "price", "buildingImg", "commissionRule", "isScopeProject",
            "channelType", "newsListURL"};

    /** What users did, per store (one store per running server). */
    private static final Map<Store, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    static class State {
        /** user id → favourite projectInfoIds, in the order they were added. */
        final Map<Integer, Set<Integer>> favourites = new HashMap<>();
        /** user id + "|" + searchRecordType → words, newest first. */
        final Map<String, List<String>> history = new HashMap<>();
        /** user id → projectInfoIds whose protocol the user agreed to. */
        final Map<Integer, Set<Integer>> agreed = new HashMap<>();
        /** user id → followed broker user ids. */
        final Map<Integer, Set<String>> follows = new HashMap<>();
    }

    static void register(Map<String, Handler> routes) {
        routes.put("house/findAdvertisementList", HomeApi::banners);
        routes.put("house/getListingList", HomeApi::listingList);
        routes.put("adviser/notice/gethomepagenotifylist", HomeApi::notices);
        routes.put("house/getCity", HomeApi::cities);
        routes.put("activity/processcity", HomeApi::activityCities);
        routes.put("house/getCitySearch", HomeApi::citySearch);
        routes.put("house/buildingSearch", HomeApi::history);
        routes.put("house/deletebuildingsearch", HomeApi::deleteHistory);
        routes.put("brokercircle/homepage/search", HomeApi::searchUsers);
        routes.put("brokercircle/homepage/followbrokeruser", HomeApi::follow);
        routes.put("house/getProjectDetailThree", HomeApi::projectDetail);
        routes.put("house/getProjectSellingPointThree", HomeApi::sellingPoints);
        routes.put("house/getProjectTargetCustomeThree", HomeApi::targetCustomers);
        routes.put("projectcollect/insertcollect", HomeApi::insertCollect);
        routes.put("projectcollect/deletecollect", HomeApi::deleteCollect);
        routes.put("projectcollect/getcollectlist", HomeApi::collectList);
        routes.put("house/agreeProjectProtocol", HomeApi::agreeProtocol);
        // The gates the project rows ask before a report; other groups may answer them too.
        routes.putIfAbsent("platform/realnamestatus", HomeApi::realNameStatus);
        routes.putIfAbsent("user/verifiedandownercertification", HomeApi::verifyRealName);
        routes.putIfAbsent("user/exists_basic_info", HomeApi::existsBasicInfo);
        routes.putIfAbsent("user/getuserhomepageinfo", HomeApi::userHomepageInfo);
    }

    // ---- helpers

    static State state(Call call) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(call.store, s -> new State());
        }
    }

    static JSONArray seedList(Call call, String key) {
        JSONObject home = call.store.seedObject("home");
        JSONArray list = home == null ? null : home.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    static int intParam(Call call, String name, int fallback) {
        String value = call.str(name);
        if (value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiError.fail(name + "格式不正确");
        }
    }

    static JSONObject project(Call call, int projectInfoId) {
        for (Object o : seedList(call, "projects")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("projectInfoId") == projectInfoId) {
                return p;
            }
        }
        throw ApiError.fail("项目不存在");
    }

    static int checkedProjectId(Call call) {
        if (call.str("projectInfoId").isEmpty()) {
            throw ApiError.fail("项目ID不能为空");
        }
        int id = intParam(call, "projectInfoId", 0);
        project(call, id);
        return id;
    }

    static boolean agreed(Call call, JSONObject user, int projectInfoId) {
        State state = state(call);
        synchronized (state) {
            Set<Integer> ids = state.agreed.get(user.getIntValue("id"));
            return ids != null && ids.contains(projectInfoId);
        }
    }

    static boolean favourite(Call call, JSONObject user, int projectInfoId) {
        State state = state(call);
        synchronized (state) {
            Set<Integer> ids = state.favourites.get(user.getIntValue("id"));
            return ids != null && ids.contains(projectInfoId);
        }
    }

    /** The list row of a project for the user: isProtocol says whether they agreed its protocol. */
    static JSONObject listing(Call call, JSONObject user, JSONObject p) {
        JSONObject row = new JSONObject(true);
        for (String field : LISTING_FIELDS) {
            if (p.containsKey(field)) {
                row.put(field, p.get(field));
            }
        }
        int id = p.getIntValue("projectInfoId");
        row.put("isProtocol", p.getIntValue("isProtocol") == 1 || agreed(call, user, id) ? 1 : 0);
        return row;
    }

    static JSONArray page(List<JSONObject> rows, int pageNum) {
        JSONArray out = new JSONArray();
        int from = (Math.max(pageNum, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static boolean inCity(JSONObject item, String city) {
        String own = item.getString("cityName");
        return own == null || own.isEmpty() || own.equals(city);
    }

    // ---- H1: home page

    /** Param cityName. The city's banners and those for every city. */
    static Object banners(Call call) {
        call.user();
        String city = call.str("cityName");
        JSONArray out = new JSONArray();
        for (Object o : seedList(call, "banners")) {
            JSONObject b = (JSONObject) o;
            if (inCity(b, city)) {
                JSONObject copy = (JSONObject) b.clone();
                copy.remove("cityName");
                out.add(copy);
            }
        }
        return out;
    }

    /**
     * Params cityName, pageNum, buildingProjectName. With a name, projects of any city whose name
     * holds it (and the word goes into the search history); without one, the city's projects. A
     * city with no projects answers allCity 1 and mostProjectCity, the city with the most.
     */
    static Object listingList(Call call) {
        JSONObject user = call.user();
        String city = call.str("cityName");
        String name = call.str("buildingProjectName");
        int pageNum = intParam(call, "pageNum", 1);
        if (pageNum < 1) {
            throw ApiError.fail("页码不正确");
        }
        JSONArray projects = seedList(call, "projects");
        List<JSONObject> rows = new ArrayList<>();
        JSONObject data = new JSONObject(true);
        if (!name.isEmpty()) {
            for (Object o : projects) {
                JSONObject p = (JSONObject) o;
                if (p.getString("buildingProjectName").contains(name)
                        || p.getString("projectInfoName").contains(name)) {
                    rows.add(listing(call, user, p));
                }
            }
            addHistory(call, user, "1", name);
            data.put("allCity", 0);
            data.put("mostProjectCity", "");
        } else {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Object o : projects) {
                JSONObject p = (JSONObject) o;
                counts.merge(p.getString("cityName"), 1, Integer::sum);
            }
            String shown = city;
            if (!counts.containsKey(city)) {
                String most = "";
                int best = 0;
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    if (e.getValue() > best) {
                        best = e.getValue();
                        most = e.getKey();
                    }
                }
                data.put("allCity", 1);
                data.put("mostProjectCity", most);
                shown = most;
            } else {
                data.put("allCity", 0);
                data.put("mostProjectCity", "");
            }
            for (Object o : projects) {
                JSONObject p = (JSONObject) o;
                if (shown.equals(p.getString("cityName"))) {
                    rows.add(listing(call, user, p));
                }
            }
            city = shown;
        }
        data.put("listingList", page(rows, pageNum));
        JSONArray area = new JSONArray();
        JSONObject window = null;
        for (Object o : seedList(call, "activityArea")) {
            JSONObject a = (JSONObject) o;
            if (inCity(a, city)) {
                JSONObject copy = (JSONObject) a.clone();
                copy.remove("cityName");
                area.add(copy);
                if (window == null) {
                    window = new JSONObject(true);
                    window.put("cityName", city);
                    window.put("activityType", a.getString("processActivityType"));
                    window.put("isShowWindow", a.getString("isShowWindow"));
                }
            }
        }
        if (window == null) {
            window = new JSONObject(true);
            window.put("cityName", city);
            window.put("activityType", "");
            window.put("isShowWindow", "0");
        }
        data.put("activityArea", area);
        data.put("activityShowWindow", window);
        JSONArray news = new JSONArray();
        for (Object o : seedList(call, "goodNews")) {
            JSONObject n = (JSONObject) o;
            if (inCity(n, city)) {
                JSONObject copy = (JSONObject) n.clone();
                copy.remove("cityName");
                news.add(copy);
            }
        }
        data.put("goodNewList", news);
        data.put("projectActivityList", new JSONArray());
        return data;
    }

    /** The service notices shown in the home page's flipper. */
    static Object notices(Call call) {
        call.user();
        return seedList(call, "notices");
    }

    // ---- H2: cities

    /** The cities that have projects: grouped by the pinyin's first letter, plus the popular ones. */
    static Object cities(Call call) {
        call.user();
        Set<String> withProjects = new LinkedHashSet<>();
        for (Object o : seedList(call, "projects")) {
            withProjects.add(((JSONObject) o).getString("cityName"));
        }
        return cityBean(call, withProjects);
    }

    /** The cities where an activity runs. */
    static Object activityCities(Call call) {
        call.user();
        Set<String> withActivities = new LinkedHashSet<>();
        for (Object o : seedList(call, "activityArea")) {
            String city = ((JSONObject) o).getString("cityName");
            if (city != null && !city.isEmpty()) {
                withActivities.add(city);
            }
        }
        return cityBean(call, withActivities);
    }

    static JSONObject cityBean(Call call, Set<String> names) {
        TreeMap<String, JSONArray> groups = new TreeMap<>();
        JSONArray popular = new JSONArray();
        for (Object o : seedList(call, "cities")) {
            JSONObject c = (JSONObject) o;
            if (!names.contains(c.getString("cityName"))) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("cityId", c.get("cityId"));
            item.put("cityName", c.get("cityName"));
            item.put("pinyin", c.get("pinyin"));
            String letter = c.getString("pinyin").substring(0, 1).toUpperCase();
            groups.computeIfAbsent(letter, k -> new JSONArray()).add(item);
            if (c.getBooleanValue("popular")) {
                popular.add(item);
            }
        }
        JSONArray grouped = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            JSONObject g = new JSONObject(true);
            g.put("dataKey", e.getKey());
            g.put("data", e.getValue());
            grouped.add(g);
        }
        JSONObject data = new JSONObject(true);
        data.put("cityWithProjectList", grouped);
        data.put("popularCityList", popular);
        return data;
    }

    /** Param cityName: the known cities whose name or pinyin holds it. */
    static Object citySearch(Call call) {
        call.user();
        String name = call.str("cityName");
        if (name.isEmpty()) {
            throw ApiError.fail("请输入城市名称");
        }
        JSONArray out = new JSONArray();
        for (Object o : seedList(call, "cities")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("cityName").contains(name)
                    || c.getString("pinyin").toLowerCase().startsWith(name.toLowerCase())) {
                JSONObject item = new JSONObject(true);
                item.put("cityId", c.get("cityId"));
                item.put("cityName", c.get("cityName"));
                out.add(item);
            }
        }
        return out;
    }

    // ---- H3: search

    static void addHistory(Call call, JSONObject user, String type, String word) {
        State state = state(call);
        synchronized (state) {
            List<String> words = state.history.computeIfAbsent(user.getIntValue("id") + "|" + type,
                    k -> new ArrayList<>());
            words.remove(word);
            words.add(0, word);
            while (words.size() > HISTORY_SIZE) {
                words.remove(words.size() - 1);
            }
        }
    }

    /** Param searchRecordType (1 projects, 2 users). Answers {key: words, newest first}. */
    static Object history(Call call) {
        JSONObject user = call.user();
        String type = call.str("searchRecordType");
        if (type.isEmpty()) {
            throw ApiError.fail("搜索类型不能为空");
        }
        State state = state(call);
        JSONObject data = new JSONObject(true);
        synchronized (state) {
            List<String> words = state.history.get(user.getIntValue("id") + "|" + type);
            data.put("key", words == null ? new JSONArray() : new JSONArray(new ArrayList<>(words)));
        }
        return data;
    }

    /** Param searchRecordType: forgets that kind's words. */
    static Object deleteHistory(Call call) {
        JSONObject user = call.user();
        String type = call.str("searchRecordType");
        if (type.isEmpty()) {
            throw ApiError.fail("搜索类型不能为空");
        }
        State state = state(call);
        synchronized (state) {
            state.history.remove(user.getIntValue("id") + "|" + type);
        }
        call.message("删除成功");
        return null;
    }

    /** Params searchContent, pageNum: the brokers whose name holds the words (not the user). */
    static Object searchUsers(Call call) {
        JSONObject user = call.user();
        String content = call.str("searchContent");
        int pageNum = intParam(call, "pageNum", 1);
        if (content.isEmpty()) {
            throw ApiError.fail("请输入搜索内容");
        }
        addHistory(call, user, "2", content);
        Set<String> followed;
        State state = state(call);
        synchronized (state) {
            Set<String> f = state.follows.get(user.getIntValue("id"));
            followed = f == null ? Collections.emptySet() : new LinkedHashSet<>(f);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seedList(call, "brokers")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("name").contains(content)) {
                JSONObject row = (JSONObject) b.clone();
                row.put("focusFlag", followed.contains(b.getString("brokerUserId")) ? 1 : 0);
                rows.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("total", rows.size());
        data.put("brokerCircleHomepageEntities", page(rows, pageNum));
        return data;
    }

    /** Params followedUserId, followStatus (1 follow, 0 or 2 stop following). */
    static Object follow(Call call) {
        JSONObject user = call.user();
        String other = call.str("followedUserId");
        String status = call.str("followStatus");
        boolean known = false;
        for (Object o : seedList(call, "brokers")) {
            known |= other.equals(((JSONObject) o).getString("brokerUserId"));
        }
        known |= ShopBrokerApi.homepage(call, other) != null;
        if (!known) {
            throw ApiError.fail("用户不存在");
        }
        State state = state(call);
        synchronized (state) {
            Set<String> f = state.follows.computeIfAbsent(user.getIntValue("id"), k -> new LinkedHashSet<>());
            if ("1".equals(status)) {
                f.add(other);
                call.message("关注成功");
            } else if ("0".equals(status) || "2".equals(status)) {
                f.remove(other);
                call.message("已取消关注");
            } else {
                throw ApiError.fail("关注状态不正确");
            }
        }
        return null;
    }

    // ---- H4: project details

    /** Param projectInfoId: the project with isCollect and isProtocol for this user. */
    static Object projectDetail(Call call) {
        JSONObject user = call.user();
        int id = checkedProjectId(call);
        JSONObject p = (JSONObject) project(call, id).clone();
        p.remove("sellingPoints");
        p.remove("targetCustomers");
        p.remove("cityName");
        boolean agreed = p.getIntValue("isProtocol") == 1 || agreed(call, user, id);
        p.put("isProtocol", agreed ? 1 : 0);
        p.put("isProtocols", agreed ? 1 : 0);
        p.put("isCollect", favourite(call, user, id) ? 1 : 0);
        // the page of the project's reward activity ("立即参与"); empty when it has none
        p.putIfAbsent("getInvolvedNowURL", "");
        return p;
    }

    /** Param projectInfoId: the selling points as option rows. */
    static Object sellingPoints(Call call) {
        call.user();
        int id = checkedProjectId(call);
        JSONObject p = project(call, id);
        JSONObject data = new JSONObject(true);
        data.put("projectInfoId", id);
        data.put("projectInfoName", p.get("projectInfoName"));
        data.put("buildingProjectId", p.get("buildingProjectId"));
        data.put("buildingProjectName", p.get("buildingProjectName"));
        data.put("isProtocol", p.get("isProtocol"));
        JSONArray options = p.getJSONArray("sellingPoints");
        data.put("options", options == null ? new JSONArray() : options);
        return data;
    }

    /** Param projectInfoId: the target customers as option rows. */
    static Object targetCustomers(Call call) {
        call.user();
        int id = checkedProjectId(call);
        JSONArray options = project(call, id).getJSONArray("targetCustomers");
        return options == null ? new JSONArray() : options;
    }

    static Object insertCollect(Call call) {
        JSONObject user = call.user();
        int id = checkedProjectId(call);
        State state = state(call);
        synchronized (state) {
            if (!state.favourites.computeIfAbsent(user.getIntValue("id"), k -> new LinkedHashSet<>()).add(id)) {
                throw ApiError.fail("已收藏该项目");
            }
        }
        call.message("收藏成功");
        return null;
    }

    static Object deleteCollect(Call call) {
        JSONObject user = call.user();
        int id = checkedProjectId(call);
        State state = state(call);
        synchronized (state) {
            Set<Integer> ids = state.favourites.get(user.getIntValue("id"));
            if (ids == null || !ids.remove(id)) {
                throw ApiError.fail("未收藏该项目");
            }
        }
        call.message("已取消收藏");
        return null;
    }

    /** Params pageNum, buildingProjectName: the user's favourites as a project list. */
    static Object collectList(Call call) {
        JSONObject user = call.user();
        int pageNum = intParam(call, "pageNum", 1);
        String name = call.str("buildingProjectName");
        List<Integer> ids;
        State state = state(call);
        synchronized (state) {
            Set<Integer> f = state.favourites.get(user.getIntValue("id"));
            ids = f == null ? new ArrayList<>() : new ArrayList<>(f);
        }
        Collections.reverse(ids);
        List<JSONObject> rows = new ArrayList<>();
        for (int id : ids) {
            JSONObject p = project(call, id);
            if (name.isEmpty() || p.getString("buildingProjectName").contains(name)) {
                JSONObject row = listing(call, user, p);
                row.put("showFlag", 2);
                rows.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("allCity", 0);
        data.put("listingList", page(rows, pageNum));
        return data;
    }

    /** Param projectInfoId: the user agrees to the project's visit-protection protocol. */
    static Object agreeProtocol(Call call) {
        JSONObject user = call.user();
        int id = checkedProjectId(call);
        State state = state(call);
        synchronized (state) {
            state.agreed.computeIfAbsent(user.getIntValue("id"), k -> new LinkedHashSet<>()).add(id);
        }
        call.message("已同意");
        return null;
    }

    // ---- the gates before a report

    /** The user's real-name state (VerifiedBean): verified when the user's isVerified is true. */
    static Object realNameStatus(Call call) {
        JSONObject user = call.user();
        JSONObject data = new JSONObject(true);
        boolean verified = user.getBooleanValue("isVerified");
        data.put("realNameStatus", verified);
        data.put("idName", verified ? user.getString(user.containsKey("idName") ? "idName" : "name") : "");
        data.put("idCode", verified ? user.getString("idCode") : "");
        data.put("isEmployee", 0);
        data.put("proprietorStatus", user.getBooleanValue("isProprietor"));
        data.put("roomNames", new JSONArray());
        data.put("hint", "");
        return data;
    }

    /**
     * Params userName, idCode (18 characters: 17 digits and a digit or X), authType: verifies the
     * user's real name; later real-name states show that name and number.
     */
    static Object verifyRealName(Call call) {
        JSONObject user = call.user();
        String name = call.str("userName");
        String idCode = call.str("idCode");
        if (name.isEmpty()) {
            throw ApiError.fail("请输入真实姓名");
        }
        if (!idCode.matches("\\d{17}[\\dXx]")) {
            throw ApiError.fail("身份证号格式不正确");
        }
        synchronized (call.store) {
            user.put("idName", name);
            user.put("idCode", idCode.toUpperCase());
            user.put("isVerified", true);
        }
        call.message("认证成功");
        return null;
    }

    /** 1 when the user's basic info is filled in (isExistsBasicInfo), else 0. */
    static Object existsBasicInfo(Call call) {
        return call.user().getBooleanValue("isExistsBasicInfo") ? 1 : 0;
    }

    /** The user's card (home's MineBean reads isVerified and isProprietor). */
    static Object userHomepageInfo(Call call) {
        JSONObject user = call.store.publicUser(call.user());
        JSONObject data = new JSONObject(true);
        data.putAll(user);
        data.put("isVerified", call.user().getBooleanValue("isVerified") ? 1 : 0);
        data.put("isProprietor", call.user().getBooleanValue("isProprietor") ? 1 : 0);
        return data;
    }
}
