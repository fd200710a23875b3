/*
 * Stand-in of the broker platform's server (which can't be had here): the broker-circle homepages
 * (mine and other brokers' and companies'), fans, follows and friends, the store certification,
 * and the homepage lists (works, favourites, browsing history, who viewed me, a homepage's
 * projects and activities). Other homepages, videos and browse records are tables of the data
 * file ("brokerHomepages", "brokerVideos", "videoCollects", "videoBrowses", "homepageBrowses").
 * What the app sends is kept: homepage edits and the certification on the user, follows with the
 * home group's (HomeApi), deleted works for as long as the server runs.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ShopBrokerApi {

    private static final int PAGE_SIZE = 10;
    private static final int INTRO_MAX = 100;
    private static final String SHARE_BASE = "https://broker-app.example/homepage/";
    /** Deleted video ids, per store (one store per running server). */
    private static final Map<Store, Set<String>> REMOVED = Collections.synchronizedMap(new WeakHashMap<>());

    static void register(Map<String, Handler> routes) {
        routes.put("shopbroker/personalhomepage", ShopBrokerApi::myHomepage);
        routes.put("shopbroker/savepersonalhomepage", ShopBrokerApi::saveHomepage);
        routes.put("shopbroker/getotherhomepage", ShopBrokerApi::otherHomepage);
        routes.put("shopbroker/personalfans", call -> people(call, 1));
        routes.put("shopbroker/personalfocus", call -> people(call, 2));
        routes.put("shopbroker/personalfriends", call -> people(call, 3));
        routes.put("brokercircletshare/shareotherhomepage", ShopBrokerApi::shareHomepage);
        routes.put("shopbroker/getinfo", ShopBrokerApi::certification);
        routes.put("shopbroker/editinfo", ShopBrokerApi::editCertification);
        routes.put("brokercirclevideo/brokercirclevideoalltypelist", ShopBrokerApi::homepageList);
        routes.put("brokercirclevideo/removebrokercirclevideo", ShopBrokerApi::removeVideo);
    }

    // ---- who is who

    static String myId(JSONObject user) {
        return String.valueOf(user.getIntValue("id"));
    }

    /** Another broker's or company's homepage from the data file, or null. */
    static JSONObject homepage(Call call, String brokerUserId) {
        for (Object o : call.store.table("brokerHomepages")) {
            JSONObject h = (JSONObject) o;
            if (brokerUserId.equals(h.getString("brokerUserId"))) {
                return h;
            }
        }
        return null;
    }

    /** Whom the user follows (HomeApi keeps the follows). */
    private static Set<String> myFollows(Call call, JSONObject user) {
        HomeApi.State state = HomeApi.state(call);
        synchronized (state) {
            Set<String> f = state.follows.get(user.getIntValue("id"));
            return f == null ? new LinkedHashSet<>() : new LinkedHashSet<>(f);
        }
    }

    /** Whom a broker follows: the user's own follows, or a homepage's "follows" list. */
    private static List<String> followsOf(Call call, JSONObject user, String id) {
        if (id.equals(myId(user))) {
            return new ArrayList<>(myFollows(call, user));
        }
        JSONObject h = homepage(call, id);
        List<String> out = new ArrayList<>();
        if (h != null && h.getJSONArray("follows") != null) {
            for (Object o : h.getJSONArray("follows")) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    /** Who follows a broker: the homepages that list them, and the user if they follow them. */
    private static List<String> fansOf(Call call, JSONObject user, String id) {
        List<String> out = new ArrayList<>();
        String me = myId(user);
        if (!id.equals(me) && myFollows(call, user).contains(id)) {
            out.add(me);
        }
        for (Object o : call.store.table("brokerHomepages")) {
            JSONObject h = (JSONObject) o;
            String hid = h.getString("brokerUserId");
            if (!hid.equals(id) && followsOf(call, user, hid).contains(id)) {
                out.add(hid);
            }
        }
        return out;
    }

    /** The user's relation to a broker: 1 following, 2 not, 3 both ways, 4 they follow the user; "" for the user. */
    private static String focusStatus(Call call, JSONObject user, String id) {
        String me = myId(user);
        if (id.equals(me)) {
            return "";
        }
        boolean mine = myFollows(call, user).contains(id);
        boolean theirs = followsOf(call, user, id).contains(me);
        return mine && theirs ? "3" : mine ? "1" : theirs ? "4" : "2";
    }

    /** The same relation in PersonalBean's codes: 0 not following, 2 both ways, 3 following; "" for the user. */
    private static String homepageFocusStatus(Call call, JSONObject user, String id) {
        String status = focusStatus(call, user, id);
        return status.isEmpty() ? status : "3".equals(status) ? "2" : "1".equals(status) ? "3" : "0";
    }

    private static String text(JSONObject o, String key) {
        String value = o.getString(key);
        return value == null ? "" : value;
    }

    private static JSONArray array(JSONObject o, String key) {
        JSONArray value = o.getJSONArray(key);
        return value == null ? new JSONArray() : value;
    }

    /** The thumbs-up of a broker's works, added up. */
    private static int praise(Call call, String id) {
        int sum = 0;
        for (JSONObject v : videos(call)) {
            if (id.equals(v.getString("ownerId"))) {
                sum += v.getIntValue("videoThumbUpQuantity");
            }
        }
        return sum;
    }

    // ---- homepages

    /** PersonalBean of the user: the homepage edits and the certification kept on the user. */
    private static JSONObject myPersonal(Call call, JSONObject user) {
        JSONObject page = user.getJSONObject("homepage");
        JSONObject shop = user.getJSONObject("shopbroker");
        String me = myId(user);
        boolean certified = shop != null && "2".equals(shop.getString("shopbrokerStatus"));
        JSONObject data = new JSONObject(true);
        data.put("brokerUserId", me);
        data.put("headUrl", page != null && page.containsKey("headUrl") ? page.getString("headUrl") : text(user, "headUrl"));
        data.put("name", page != null ? page.getString("name") : text(user, "nickname"));
        data.put("userTel", text(user, "phone"));
        data.put("tencentImAccount", text(user, "tencentImAccount"));
        data.put("shopbrokerFlag", certified ? "1" : "0");
        data.put("shopbrokerStatus", shop == null ? "0" : shop.getString("shopbrokerStatus"));
        data.put("shopName", certified ? text(shop, "shopName") : "");
        data.put("brokerAuthAddress", certified ? text(shop, "shopAddress") : "");
        data.put("userTarget", certified ? "1" : "");
        data.put("praiseQuantityNum", String.valueOf(praise(call, me)));
        data.put("fansNum", String.valueOf(fansOf(call, user, me).size()));
        data.put("focuseNum", String.valueOf(followsOf(call, user, me).size()));
        data.put("personalDescrition", page == null ? "" : text(page, "personalDescrition"));
        data.put("tags", page == null ? new JSONArray() : array(page, "tags"));
        data.put("mainPlot", page == null ? new JSONArray() : array(page, "mainPlot"));
        return data;
    }

    static Object myHomepage(Call call) {
        return myPersonal(call, call.user());
    }

    /** Params name, tags, mainPlot, personalDescrition, shopbrokerHeadUrl and, for a new picture, shopbrokerHeadUrlFile. */
    static Object saveHomepage(Call call) {
        JSONObject user = call.user();
        String name = call.str("name");
        if (name.isEmpty()) {
            throw ApiError.fail("请输入昵称");
        }
        String desc = call.str("personalDescrition");
        if (desc.length() > INTRO_MAX) {
            throw ApiError.fail("个人介绍不能超过100字");
        }
        JSONObject page = new JSONObject(true);
        page.put("name", name);
        page.put("personalDescrition", desc);
        page.put("tags", call.params.getJSONArray("tags") == null ? new JSONArray() : call.params.getJSONArray("tags"));
        page.put("mainPlot", call.params.getJSONArray("mainPlot") == null ? new JSONArray() : call.params.getJSONArray("mainPlot"));
        String file = call.str("shopbrokerHeadUrlFile");
        page.put("headUrl", file.isEmpty() ? call.str("shopbrokerHeadUrl") : file);
        synchronized (call.store) {
            user.put("homepage", page);
        }
        call.message("保存成功");
        return null;
    }

    /** PersonalBean of another homepage, as the user sees it (focusStatus). */
    private static JSONObject otherPersonal(Call call, JSONObject user, JSONObject h) {
        String id = h.getString("brokerUserId");
        JSONObject data = new JSONObject(true);
        for (String field : new String[]{"brokerUserId", "headUrl", "name", "userTel", "tencentImAccount", "shopbrokerFlag",
                "shopName", "brokerAuthAddress", "userTarget", "personalDescrition", "homepageBackground"}) {
            data.put(field, text(h, field));
        }
        data.put("tags", array(h, "tags"));
        data.put("mainPlot", array(h, "mainPlot"));
        data.put("praiseQuantityNum", String.valueOf(praise(call, id)));
        data.put("fansNum", String.valueOf(fansOf(call, user, id).size()));
        data.put("focuseNum", String.valueOf(followsOf(call, user, id).size()));
        data.put("focusStatus", homepageFocusStatus(call, user, id));
        return data;
    }

    /** Param otherBrokerUserId: PersonalHomeBean (the homepage and whether it has projects and activities). */
    static Object otherHomepage(Call call) {
        JSONObject user = call.user();
        String id = call.str("otherBrokerUserId");
        JSONObject data = new JSONObject(true);
        if (id.equals(myId(user))) {
            data.put("otherHomepage", myPersonal(call, user));
            data.put("haveProject", "0");
            data.put("haveActivity", "0");
            return data;
        }
        JSONObject h = homepage(call, id);
        if (h == null) {
            throw ApiError.fail("该用户主页不存在");
        }
        data.put("otherHomepage", otherPersonal(call, user, h));
        data.put("haveProject", array(h, "projectInfoIds").isEmpty() ? "0" : "1");
        data.put("haveActivity", array(h, "processActivityIds").isEmpty() ? "0" : "1");
        return data;
    }

    /** Params otherBrokerUserId (empty: the user), pageNum: FriendBean of fans (1), follows (2) or friends (3, both ways). */
    static Object people(Call call, int kind) {
        JSONObject user = call.user();
        String id = call.str("otherBrokerUserId");
        if (id.isEmpty()) {
            id = myId(user);
        }
        if (!id.equals(myId(user)) && homepage(call, id) == null) {
            throw ApiError.fail("该用户主页不存在");
        }
        List<String> ids;
        if (kind == 1) {
            ids = fansOf(call, user, id);
        } else if (kind == 2) {
            ids = followsOf(call, user, id);
        } else {
            ids = new ArrayList<>(followsOf(call, user, id));
            ids.retainAll(new HashSet<>(fansOf(call, user, id)));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (String other : ids) {
            JSONObject row = new JSONObject(true);
            row.put("allTypeBrokerUserId", other);
            if (other.equals(myId(user))) {
                JSONObject me = myPersonal(call, user);
                row.put("headUrl", me.getString("headUrl"));
                row.put("name", me.getString("name"));
                row.put("userTarget", me.getString("userTarget"));
                row.put("tencentImAccount", me.getString("tencentImAccount"));
            } else {
                JSONObject h = homepage(call, other);
                if (h == null) {
                    continue;
                }
                row.put("headUrl", text(h, "headUrl"));
                row.put("name", text(h, "name"));
                row.put("userTarget", text(h, "userTarget"));
                row.put("tencentImAccount", text(h, "tencentImAccount"));
            }
            row.put("createTime", java.time.LocalDate.now().toString());
            row.put("focusStatus", focusStatus(call, user, other));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("data", page(rows, call.params.getIntValue("pageNum")));
        return data;
    }

    /** Param originalShopBrokerUserId (the user's own or another homepage): SaveShareResultBean with the page's link. */
    static Object shareHomepage(Call call) {
        JSONObject user = call.user();
        String id = call.str("originalShopBrokerUserId");
        if (id.isEmpty()) {
            throw ApiError.fail("分享的主页不存在");
        }
        if (!id.equals(myId(user)) && homepage(call, id) == null) {
            throw ApiError.fail("分享的主页不存在");
        }
        JSONObject data = new JSONObject();
        data.put("otherHomepageH5Link", SHARE_BASE + id + "?sharer=" + myId(user));
        return data;
    }

    // ---- store certification

    /** StoreBrokerBean of the user: status 0 (never sent), 1 (being checked), 2 (passed), 3 (refused). */
    static Object certification(Call call) {
        JSONObject user = call.user();
        JSONObject shop = user.getJSONObject("shopbroker");
        JSONObject data = new JSONObject(true);
        data.put("brokerUserId", myId(user));
        if (shop == null) {
            data.put("brokerCircleShopbrokerApplyId", "");
            data.put("shopName", "");
            data.put("shopAddress", "");
            data.put("shopPhotos", new JSONArray());
            data.put("shopbrokerPhoto", "");
            data.put("shopbrokerStatus", "0");
            data.put("currentLatitude", "0");
            data.put("currentLongitude", "0");
            return data;
        }
        data.putAll(shop);
        return data;
    }

    /** Params shopName, shopAddress, currentLatitude, currentLongitude, shopPhotos, shopbrokerPhoto: sent to be checked. */
    static Object editCertification(Call call) {
        JSONObject user = call.user();
        String name = call.str("shopName");
        String address = call.str("shopAddress");
        if (name.isEmpty()) {
            throw ApiError.fail("请输入门店名称");
        }
        if (address.isEmpty()) {
            throw ApiError.fail("请选择门店地址");
        }
        JSONArray photos = call.params.getJSONArray("shopPhotos");
        JSONObject shop = new JSONObject(true);
        shop.put("brokerCircleShopbrokerApplyId", "SA" + myId(user));
        shop.put("shopName", name);
        shop.put("shopAddress", address);
        shop.put("shopPhotos", photos == null ? new JSONArray() : photos);
        shop.put("shopbrokerPhoto", call.str("shopbrokerPhoto"));
        shop.put("currentLatitude", call.str("currentLatitude"));
        shop.put("currentLongitude", call.str("currentLongitude"));
        shop.put("shopbrokerStatus", "1");
        shop.put("auditReason", "");
        synchronized (call.store) {
            user.put("shopbroker", shop);
        }
        call.message("提交成功，请等待审核");
        return null;
    }

    // ---- homepage lists

    private static List<JSONObject> videos(Call call) {
        Set<String> removed = REMOVED.computeIfAbsent(call.store, s -> Collections.synchronizedSet(new HashSet<>()));
        List<JSONObject> out = new ArrayList<>();
        for (Object o : call.store.table("brokerVideos")) {
            JSONObject v = (JSONObject) o;
            if (!removed.contains(v.getString("brokerCircleVideoId"))) {
                out.add(v);
            }
        }
        return out;
    }

    private static JSONObject video(Call call, String id) {
        for (JSONObject v : videos(call)) {
            if (id.equals(v.getString("brokerCircleVideoId"))) {
                return v;
            }
        }
        return null;
    }

    /** WorkBean of a video. */
    private static JSONObject work(JSONObject v) {
        JSONObject row = new JSONObject(true);
        for (String field : new String[]{"brokerCircleVideoId", "videoCover", "videoLink", "videoThumbUpQuantity",
                "videoCommentAmount", "videoShareAmount", "thumbStatus"}) {
            row.put(field, text(v, field));
        }
        return row;
    }

    /** The user's ids in a table of the data file keyed by user ("userId" → "ids"). */
    private static JSONObject mine(Call call, String table, JSONObject user) {
        for (Object o : call.store.table(table)) {
            JSONObject row = (JSONObject) o;
            if (user.getIntValue("id") == row.getIntValue("userId")) {
                return row;
            }
        }
        return new JSONObject();
    }

    /**
     * Params otherBrokerUserId (empty: the user), pageNum, type, smallType: type 0 a homepage's
     * works (and, when it has none, videos one may like); 1 the user's favourite videos (smallType
     * 0) or projects (1); 2 the user's browsing history (smallType 1) or who viewed the user (0);
     * 3 a homepage's projects; 4 a homepage's activities.
     */
    static Object homepageList(Call call) {
        JSONObject user = call.user();
        String id = call.str("otherBrokerUserId");
        if (id.isEmpty()) {
            id = myId(user);
        }
        String type = call.str("type");
        int smallType = call.params.getIntValue("smallType");
        int pageNum = Math.max(call.params.getIntValue("pageNum"), 1);
        List<JSONObject> rows = new ArrayList<>();
        JSONObject data = new JSONObject(true);
        String key;
        switch (type) {
            case "0": {
                for (JSONObject v : videos(call)) {
                    if (id.equals(v.getString("ownerId"))) {
                        rows.add(work(v));
                    }
                }
                JSONArray guess = new JSONArray();
                if (rows.isEmpty()) {
                    for (JSONObject v : videos(call)) {
                        if (!id.equals(v.getString("ownerId"))) {
                            guess.add(work(v));
                        }
                    }
                }
                data.put("guessBrokerCircleVideoList", pageNum == 1 ? guess : new JSONArray());
                key = "brokerCircleVideoList";
                break;
            }
            case "1": {
                if (smallType == 1) {
                    HomeApi.State state = HomeApi.state(call);
                    List<Integer> ids;
                    synchronized (state) {
                        Set<Integer> f = state.favourites.get(user.getIntValue("id"));
                        ids = f == null ? new ArrayList<>() : new ArrayList<>(f);
                    }
                    Collections.reverse(ids);
                    for (int pid : ids) {
                        JSONObject p = HomeApi.project(call, pid);
                        if (p != null) {
                            rows.add(HomeApi.listing(call, user, p));
                        }
                    }
                    key = "collectProjectList";
                } else {
                    for (Object o : array(mine(call, "videoCollects", user), "ids")) {
                        JSONObject v = video(call, String.valueOf(o));
                        if (v != null) {
                            rows.add(work(v));
                        }
                    }
                    key = "brokerCircleVideoCollectList";
                }
                break;
            }
            case "2": {
                if (smallType == 1) {
                    JSONArray ids = array(mine(call, "videoBrowses", user), "ids");
                    for (Object o : ids) {
                        JSONObject v = video(call, String.valueOf(o));
                        if (v != null) {
                            rows.add(work(v));
                        }
                    }
                    data.put("totalBrowseNum", String.valueOf(rows.size()));
                    key = "brokerCircleVideoBrowseList";
                } else {
                    for (Object o : call.store.table("homepageBrowses")) {
                        JSONObject b = (JSONObject) o;
                        JSONObject h = homepage(call, text(b, "browseBrokerUserId"));
                        if (b.getIntValue("userId") != user.getIntValue("id") || h == null) {
                            continue;
                        }
                        JSONObject row = new JSONObject(true);
                        row.put("browseBrokerUserId", h.getString("brokerUserId"));
                        row.put("name", text(h, "name"));
                        row.put("headUrl", text(h, "headUrl"));
                        row.put("userTarget", text(h, "userTarget"));
                        row.put("tencentImAccount", text(h, "tencentImAccount"));
                        row.put("browseTime", text(b, "browseTime"));
                        int videoId = b.getIntValue("brokerCircleVideoId");
                        row.put("brokerCircleVideoId", videoId);
                        row.put("homepageOrVideo", videoId > 0 ? "看过你的作品" : "看过你的主页");
                        rows.add(row);
                    }
                    key = "brokerCircleHomepageBrowseList";
                }
                break;
            }
            case "3": {
                JSONObject h = homepage(call, id);
                for (Object o : h == null ? new JSONArray() : array(h, "projectInfoIds")) {
                    JSONObject p = HomeApi.project(call, Integer.parseInt(String.valueOf(o)));
                    if (p != null) {
                        rows.add(HomeApi.listing(call, user, p));
                    }
                }
                key = "brokerCircleHomepageProjectInfoList";
                break;
            }
            case "4": {
                JSONObject h = homepage(call, id);
                JSONArray wanted = h == null ? new JSONArray() : array(h, "processActivityIds");
                for (Object o : HomeApi.seedList(call, "activities")) {
                    JSONObject a = (JSONObject) o;
                    if (wanted.contains(a.getIntValue("processActivityId"))) {
                        JSONObject row = (JSONObject) a.clone();
                        row.put("processActivityId", a.getString("processActivityId"));
                        rows.add(row);
                    }
                }
                key = "brokerCircleHomepageProcessActivityList";
                break;
            }
            default:
                throw ApiError.fail("列表类型不正确");
        }
        data.put(key, page(rows, pageNum));
        data.put("isLastPage", pageNum * PAGE_SIZE >= rows.size());
        return data;
    }

    /** Param videoId: deletes one of the user's own works. */
    static Object removeVideo(Call call) {
        JSONObject user = call.user();
        String id = call.str("videoId");
        JSONObject v = video(call, id);
        if (v == null) {
            throw ApiError.fail("作品不存在");
        }
        if (!myId(user).equals(v.getString("ownerId"))) {
            throw ApiError.fail("只能删除自己的作品");
        }
        REMOVED.get(call.store).add(id);
        call.message("删除成功");
        return null;
    }

    private static JSONArray page(List<JSONObject> rows, int pageNum) {
        JSONArray out = new JSONArray();
        int from = (Math.max(pageNum, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
            out.add(rows.get(i));
        }
        return out;
    }
}
