/*
 * Stand-in of the broker platform's server (which can't be had here): one activity's page, its
 * articles and who read them, sign-ups, the share info of activities, articles, project posters
 * and invitations. The data file's activityContents add to home.activities what an activity's page
 * shows; articleReaders are the readers of the articles. What the user shares and signs up for is
 * kept and comes back in the share records, the article counts and the sign-up form.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityDetailApi {

    static final String SHARE_BASE = "https://broker-app.example/";
    static final String MINI_PROGRAM = "gh_5a1e2f";
    /** A reader earns the sharer the article's reward once a visit lasts this long. */
    static final int REWARD_SECONDS = 10;

    static void register(Map<String, Handler> routes) {
        routes.put("activity/getactivitydetail", ActivityDetailApi::activityDetail);
        routes.put("activity/getshareinfo", ActivityDetailApi::shareInfo);
        routes.put("activity/articledetail", ActivityDetailApi::articleDetail);
        routes.put("activity/articlesharerecords", ActivityDetailApi::shareRecords);
        routes.put("activity/articlesharerecordstwo", ActivityDetailApi::articleReaders);
        routes.put("activity/articlebrowsedetails", ActivityDetailApi::browseDetails);
        routes.put("activity/getmysignupactivityapplyinfo", ActivityDetailApi::signUpInfo);
        routes.put("activity/myapplysignupactivity", ActivityDetailApi::signUp);
        routes.put("share/getbuildingbookshare", ActivityDetailApi::buildingBookShare);
        routes.put("share/getinvitationinfo", ActivityDetailApi::invitationInfo);
    }

    /** Param processActivityId: ActDetailBean, the activity with its page and its items by type. */
    static Object activityDetail(Call call) {
        JSONObject user = call.user();
        JSONObject a = activity(call, call.str("processActivityId"));
        JSONObject c = content(call, a.getIntValue("processActivityId"));
        int type = a.getIntValue("processActivityType");
        JSONObject data = new JSONObject(true);
        data.put("processActivityType", type);
        data.put("actualActivityStatus", a.getString("actualActivityStatus"));
        for (String key : new String[] {"activityRule", "recordActivitiesTitle", "recordActivitiesSubtitle",
                "shareButton", "mostProfitableMoney", "activityContent", "activityDetailKeyValueList", "goodNewList"}) {
            data.put(key, c.get(key));
        }
        data.put("singleGoodNewList", c.containsKey("singleGoodNewList") ? c.get("singleGoodNewList") : new JSONArray());
        data.put("totalReward", a.getString("totalBonus"));
        data.put("currentParticipateNum", a.getString("participantNum"));
        data.put("hardEarnMoneyStatus", c.getIntValue("hardEarnMoneyStatus"));
        double earned = 0;
        JSONArray items = new JSONArray();
        if (type == 1) {
            for (Object o : list(c, "articles")) {
                JSONObject art = (JSONObject) o;
                String id = art.getString("processArticleId");
                JSONObject item = new JSONObject(true);
                item.put("processArticleId", id);
                item.put("title", art.getString("title"));
                item.put("icon", art.getString("icon"));
                item.put("totalShareNum", String.valueOf(shares(call, null, id).size()));
                item.put("totalBrowseNum", String.valueOf(shares(call, null, id).isEmpty() ? 0 : readers(call, id).size()));
                item.put("singleGoodNewList", new JSONArray());
                items.add(item);
                if (!shares(call, user, id).isEmpty()) {
                    earned += reward(art, readers(call, id));
                }
            }
        } else if (type == 3) {
            for (Object o : list(c, "registrations")) {
                JSONObject r = (JSONObject) o;
                JSONObject item = new JSONObject(true);
                item.put("title", r.getString("title"));
                item.put("buildingProjectName", r.getString("buildingName"));
                item.put("address", r.getString("address"));
                item.put("icon", "");
                item.put("totalShareNum", r.getString("totalShareNum"));
                item.put("totalBrowseNum", r.getString("totalBrowseNum"));
                items.add(item);
            }
        } else if (type == 4 || type == 5) {
            for (Object id : list(c, "projectInfoIds")) {
                JSONObject p = HomeApi.project(call, (Integer) id);
                JSONObject row = HomeApi.listing(call, user, p);
                JSONObject item = new JSONObject(true);
                item.put("icon", p.getString("buildingImg"));
                item.put("title", p.getString("projectInfoName"));
                item.put("address", p.getString("address"));
                item.put("buildingProjectName", p.getString("buildingProjectName"));
                item.put("commissionRule", p.getString("commissionRule"));
                item.put("price", p.getString("price"));
                item.put("channelType", p.getString("channelType"));
                item.put("isProtocol", row.getIntValue("isProtocol"));
                item.put("projectInfoId", p.getIntValue("projectInfoId"));
                item.put("buildingProjectId", p.getIntValue("buildingProjectId"));
                items.add(item);
            }
        }
        data.put("articleOrRegistrationOrChannelProjectList", items);
        data.put("earnedMoney", money(earned));
        data.put("hardEarnMoney", "0.00");
        return data;
    }

    /**
     * Params processActivityId, processActivityType, processArticleId, shareType ("1" a link, "2" a
     * chat or poster), brokerRewardActionId: ActDetailBean.ShareInfoEntityBean, what the share
     * carries. An article's share is counted for the user.
     */
    static Object shareInfo(Call call) {
        JSONObject user = call.user();
        String shareType = call.str("shareType");
        if (!"1".equals(shareType) && !"2".equals(shareType)) {
            throw ApiError.fail("分享类型不正确");
        }
        JSONObject a = activity(call, call.str("processActivityId"));
        String activityId = a.getString("processActivityId");
        JSONObject data = shareBase(call, user);
        data.put("title", a.getString("activityName"));
        data.put("subtitle", "活动时间：" + a.getString("startTime") + "至" + a.getString("activityExpirationTime"));
        data.put("icon", a.getString("activityCoverUrl"));
        data.put("coverPicUrl", a.getString("activityCoverUrl"));
        data.put("smallRoutineId", MINI_PROGRAM);
        data.put("smallRoutinePath", "pages/activity/detail?id=" + activityId + "&u=" + user.getIntValue("id"));
        data.put("shareHttpUrl", SHARE_BASE + "activity/" + activityId + "?u=" + user.getIntValue("id"));
        String articleId = call.str("processArticleId");
        if (!articleId.isEmpty()) {
            JSONObject art = article(call, content(call, a.getIntValue("processActivityId")), articleId);
            data.put("title", art.getString("title"));
            data.put("icon", art.getString("icon"));
            data.put("smallRoutinePath", "pages/article/detail?id=" + articleId + "&u=" + user.getIntValue("id"));
            data.put("shareHttpUrl", SHARE_BASE + "article/" + articleId + "?u=" + user.getIntValue("id"));
            JSONObject share = new JSONObject(true);
            share.put("userId", user.getIntValue("id"));
            share.put("processActivityId", activityId);
            share.put("processArticleId", articleId);
            share.put("shareType", shareType);
            share.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            synchronized (call.store) {
                call.store.records("articleShares").add(share);
            }
        }
        return data;
    }

    /** Params processArticleId, processActivityType: ArticleDetailBean, the article and its counts. */
    static Object articleDetail(Call call) {
        JSONObject user = call.user();
        String articleId = call.str("processArticleId");
        for (Object o : HomeApi.seedList(call, "activities")) {
            JSONObject a = (JSONObject) o;
            JSONObject c = contentOrNull(call, a.getIntValue("processActivityId"));
            if (c == null) {
                continue;
            }
            for (Object x : list(c, "articles")) {
                JSONObject art = (JSONObject) x;
                if (articleId.equals(art.getString("processArticleId"))) {
                    int shared = shares(call, null, articleId).size();
                    int read = shared == 0 ? 0 : readers(call, articleId).size();
                    JSONObject data = new JSONObject(true);
                    data.put("articleTitle", art.getString("title"));
                    data.put("title", art.getString("title"));
                    data.put("content", art.getString("content"));
                    data.put("isUrl", false);
                    data.put("articleType", art.getIntValue("articleType"));
                    data.put("visitCount", String.valueOf(read));
                    data.put("shareCount", String.valueOf(shared));
                    data.put("totalShareNum", shared);
                    data.put("totalBrowseNum", read);
                    data.put("activityStatus", a.getIntValue("actualActivityStatus"));
                    data.put("buildingProjectName", a.getString("buildingProjectName"));
                    data.put("brokerRewardActionId", "");
                    data.put("singleGoodNewList", new JSONArray());
                    JSONObject info = shareBase(call, user);
                    info.put("title", art.getString("title"));
                    info.put("icon", art.getString("icon"));
                    info.put("smallRoutineId", MINI_PROGRAM);
                    info.put("smallRoutinePath", "pages/article/detail?id=" + articleId);
                    info.put("shareHttpUrl", SHARE_BASE + "article/" + articleId);
                    info.put("buildingProjectName", a.getString("buildingProjectName"));
                    data.put("shareInfoEntity", info);
                    return data;
                }
            }
        }
        throw ApiError.fail("文章不存在");
    }

    /**
     * Params processActivityId, processActivityType, isReward ("0" all, "1" rewarded, "2" not yet),
     * pageNum: ShareRecordBean {data}, the articles of the activity the user shared, latest first.
     */
    static Object shareRecords(Call call) {
        JSONObject user = call.user();
        JSONObject a = activity(call, call.str("processActivityId"));
        String isReward = call.str("isReward");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : list(content(call, a.getIntValue("processActivityId")), "articles")) {
            JSONObject art = (JSONObject) o;
            String id = art.getString("processArticleId");
            List<JSONObject> mine = shares(call, user, id);
            if (mine.isEmpty()) {
                continue;
            }
            double reward = reward(art, readers(call, id));
            if ("1".equals(isReward) && reward == 0 || "2".equals(isReward) && reward > 0) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("processArticleId", id);
            row.put("title", art.getString("title"));
            row.put("shareFrequency", String.valueOf(mine.size()));
            row.put("visitorNum", String.valueOf(readers(call, id).size()));
            row.put("recentSharingTime", mine.get(mine.size() - 1).getString("time"));
            row.put("totalAwardMoney", money(reward));
            rows.add(row);
        }
        rows.sort((x, y) -> y.getString("recentSharingTime").compareTo(x.getString("recentSharingTime")));
        JSONObject data = new JSONObject(true);
        data.put("data", HomeApi.page(rows, HomeApi.intParam(call, "pageNum", 1)));
        return data;
    }

    /** Params processArticleId, pageNum: ShareRecordMoreBean {data}, who read the user's shared article. */
    static Object articleReaders(Call call) {
        JSONObject user = call.user();
        String id = call.str("processArticleId");
        JSONObject art = anyArticle(call, id);
        List<JSONObject> rows = new ArrayList<>();
        if (!shares(call, user, id).isEmpty()) {
            for (JSONObject r : readers(call, id)) {
                JSONObject row = new JSONObject(true);
                int seconds = 0;
                boolean rewarded = false;
                for (Object v : r.getJSONArray("visits")) {
                    int s = Integer.parseInt(((JSONObject) v).getString("stopSeconds"));
                    seconds += s;
                    rewarded |= s >= REWARD_SECONDS;
                }
                row.put("openid", r.getString("openid"));
                row.put("browseNickname", r.getString("browseNickname"));
                row.put("browseTel", r.getString("browseTel"));
                row.put("browseSex", r.getIntValue("browseSex"));
                row.put("browseHeadUrl", r.getString("browseHeadUrl"));
                row.put("browseFrequency", String.valueOf(r.getJSONArray("visits").size()));
                row.put("browseDuration", seconds + "秒");
                row.put("browseAwardMoney", rewarded ? art.getString("rewardPerRead") : "0.00");
                row.put("isRecommend", r.getString("isRecommend"));
                row.put("isFission", "0");
                row.put("showReason", rewarded ? "0" : "1");
                row.put("reason", rewarded ? "" : "阅读未满" + REWARD_SECONDS + "秒");
                rows.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("data", HomeApi.page(rows, HomeApi.intParam(call, "pageNum", 1)));
        return data;
    }

    /** Params processArticleId, openid, pageNum: ShareRecordDetailBean list, one reader's visits. */
    static Object browseDetails(Call call) {
        call.user();
        String id = call.str("processArticleId");
        String openid = call.str("openid");
        for (JSONObject r : readers(call, id)) {
            if (openid.equals(r.getString("openid"))) {
                List<JSONObject> rows = new ArrayList<>();
                JSONArray visits = r.getJSONArray("visits");
                for (int i = 0; i < visits.size(); i++) {
                    JSONObject v = visits.getJSONObject(i);
                    JSONObject row = new JSONObject(true);
                    row.put("num", String.valueOf(i + 1));
                    row.put("stopSeconds", v.getString("stopSeconds"));
                    row.put("participantDate", v.getString("participantDate"));
                    row.put("participantTime", v.getString("participantTime"));
                    row.put("brokerRewardActionId", "");
                    rows.add(row);
                }
                return HomeApi.page(rows, HomeApi.intParam(call, "pageNum", 1));
            }
        }
        throw ApiError.fail("没有该读者的浏览记录");
    }

    /** Param activityId: WantSignUpBean, the sign-up form with the user's phone and last name given. */
    static Object signUpInfo(Call call) {
        JSONObject user = call.user();
        JSONObject a = activity(call, call.str("activityId"));
        JSONObject c = content(call, a.getIntValue("processActivityId"));
        String name = user.getString("name");
        for (JSONObject s : signUps(call, user, a.getString("processActivityId"))) {
            name = s.getString("userName");
        }
        JSONArray buildings = new JSONArray();
        for (Object o : list(c, "registrations")) {
            JSONObject r = (JSONObject) o;
            JSONObject b = new JSONObject(true);
            b.put("buildingId", r.getString("buildingId"));
            b.put("buildingName", r.getString("buildingName"));
            buildings.add(b);
        }
        JSONObject data = new JSONObject(true);
        data.put("activityId", a.getString("processActivityId"));
        data.put("activityName", a.getString("activityName"));
        data.put("activityType", a.getString("processActivityType"));
        data.put("activityTime", c.getString("activityTime"));
        data.put("activityRule", c.getString("activityRule"));
        data.put("activityContent", c.getString("activityContent"));
        data.put("shareBanner", a.getString("activityCoverUrl"));
        data.put("prompt", "4".equals(a.getString("actualActivityStatus")) ? "1" : "0");
        data.put("userName", name);
        data.put("realName", user.getString("name"));
        data.put("registerTel", user.getString("phone"));
        data.put("isLogin", "1");
        data.put("haveLog", signUps(call, user, a.getString("processActivityId")).isEmpty() ? "0" : "1");
        data.put("buildingList", buildings);
        return data;
    }

    /**
     * Params activityId, userName, userTel, buildingProjectId, buildingProjectName: signs the user
     * up for one building of the activity: RegistrationResultBean. A second sign-up for the same
     * building answers no data and the reason as its message.
     */
    static Object signUp(Call call) {
        JSONObject user = call.user();
        JSONObject a = activity(call, call.str("activityId"));
        JSONObject c = content(call, a.getIntValue("processActivityId"));
        String building = call.str("buildingProjectId");
        if (call.str("userName").isEmpty()) {
            throw ApiError.fail("请填写姓名");
        }
        boolean known = false;
        for (Object o : list(c, "registrations")) {
            known |= building.equals(((JSONObject) o).getString("buildingId"));
        }
        if (!known) {
            throw ApiError.fail("该楼盘不在活动中");
        }
        for (JSONObject s : signUps(call, user, a.getString("processActivityId"))) {
            if (building.equals(s.getString("buildingProjectId"))) {
                call.message("您已报名" + call.str("buildingProjectName") + "，请勿重复报名");
                return null;
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        JSONObject s = new JSONObject(true);
        s.put("userId", user.getIntValue("id"));
        s.put("activityId", a.getString("processActivityId"));
        s.put("userName", call.str("userName"));
        s.put("userTel", call.str("userTel"));
        s.put("buildingProjectId", building);
        s.put("buildingProjectName", call.str("buildingProjectName"));
        s.put("time", now);
        synchronized (call.store) {
            call.store.records("activitySignUps").add(s);
        }
        JSONObject data = new JSONObject(true);
        data.put("isActivityFinish", "0");
        data.put("dealRewardAmount", c.getString("dealRewardAmount"));
        data.put("rewardActionId", "");
        data.put("dealTime", now);
        data.put("shareInfoEntity", "");
        return data;
    }

    /** Param buildingProjectId: MakeSharePosterBean, the project's poster with the user's contact. */
    static Object buildingBookShare(Call call) {
        JSONObject user = call.user();
        int id = HomeApi.intParam(call, "buildingProjectId", 0);
        for (Object o : HomeApi.seedList(call, "projects")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("buildingProjectId") == id) {
                JSONObject data = shareBase(call, user);
                data.put("buildingProjectId", String.valueOf(id));
                data.put("buildingProjectName", p.getString("buildingProjectName"));
                data.put("buildingAddress", p.getString("address"));
                data.put("buildingPics", p.getString("buildingImg"));
                data.put("coverPicUrl", p.getString("buildingImg"));
                data.put("price", p.getString("price"));
                data.put("priceUnit", "元/㎡");
                data.put("floorArea", "");
                data.put("floorAreaUnit", "㎡");
                for (Object opt : p.getJSONArray("options")) {
                    if ("户型".equals(((JSONObject) opt).getString("optionType"))) {
                        data.put("floorArea", ((JSONObject) opt).getString("optionValue").replace("㎡", ""));
                    }
                }
                data.put("smallRoutineId", MINI_PROGRAM);
                data.put("smallRoutinePath", "pages/building/detail?id=" + id + "&u=" + user.getIntValue("id"));
                data.put("webpageUrl", SHARE_BASE + "building/" + id + "?u=" + user.getIntValue("id"));
                data.put("shareHttpUrl", SHARE_BASE + "building/" + id + "?u=" + user.getIntValue("id"));
                return data;
            }
        }
        throw ApiError.fail("楼盘不存在");
    }

    /** MakeSharePosterBean: the user's invitation card (registering through it names the user). */
    static Object invitationInfo(Call call) {
        JSONObject user = call.user();
        JSONObject data = shareBase(call, user);
        String link = SHARE_BASE + "register?inviter=" + user.getIntValue("id");
        data.put("smallRoutineId", MINI_PROGRAM);
        data.put("smallRoutinePath", "pages/register/index?inviter=" + user.getIntValue("id"));
        data.put("webpageUrl", link);
        data.put("shareHttpUrl", link);
        return data;
    }

    // ---- helpers

    private static JSONObject shareBase(Call call, JSONObject user) {
        JSONObject data = new JSONObject(true);
        data.put("userNickName", user.getString("name"));
        data.put("userTel", user.getString("phone"));
        data.put("headImgUrl", user.getString("headUrl"));
        data.put("smallProgram", "");
        JSONArray ids = new JSONArray();
        synchronized (call.store) {
            for (Object o : call.store.table("shareArticles")) {
                ids.add(((JSONObject) o).getString("brokerGetCustomerFriendsArticleId"));
            }
        }
        data.put("brokerGetCustomerFriendsArticleIds", ids);
        return data;
    }

    private static JSONObject activity(Call call, String id) {
        for (Object o : HomeApi.seedList(call, "activities")) {
            JSONObject a = (JSONObject) o;
            if (!id.isEmpty() && id.equals(a.getString("processActivityId"))) {
                return a;
            }
        }
        throw ApiError.fail("活动不存在");
    }

    private static JSONObject contentOrNull(Call call, int activityId) {
        synchronized (call.store) {
            for (Object o : call.store.table("activityContents")) {
                if (((JSONObject) o).getIntValue("processActivityId") == activityId) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    private static JSONObject content(Call call, int activityId) {
        JSONObject c = contentOrNull(call, activityId);
        if (c == null) {
            throw ApiError.fail("活动详情不存在");
        }
        return c;
    }

    private static JSONArray list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject article(Call call, JSONObject c, String id) {
        for (Object o : list(c, "articles")) {
            if (id.equals(((JSONObject) o).getString("processArticleId"))) {
                return (JSONObject) o;
            }
        }
        throw ApiError.fail("文章不存在");
    }

    private static JSONObject anyArticle(Call call, String id) {
        synchronized (call.store) {
            for (Object o : call.store.table("activityContents")) {
                for (Object x : list((JSONObject) o, "articles")) {
                    if (id.equals(((JSONObject) x).getString("processArticleId"))) {
                        return (JSONObject) x;
                    }
                }
            }
        }
        throw ApiError.fail("文章不存在");
    }

    /** The shares of an article, by one user or (user null) by all, oldest first. */
    private static List<JSONObject> shares(Call call, JSONObject user, String articleId) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (call.store) {
            for (Object o : call.store.records("articleShares")) {
                JSONObject s = (JSONObject) o;
                if (articleId.equals(s.getString("processArticleId"))
                        && (user == null || s.getIntValue("userId") == user.getIntValue("id"))) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    private static List<JSONObject> readers(Call call, String articleId) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (call.store) {
            for (Object o : call.store.table("articleReaders")) {
                if (articleId.equals(((JSONObject) o).getString("processArticleId"))) {
                    out.add((JSONObject) o);
                }
            }
        }
        return out;
    }

    /** The reward of an article's readers: one per reader with a visit long enough. */
    private static double reward(JSONObject art, List<JSONObject> readers) {
        double per = Double.parseDouble(art.getString("rewardPerRead"));
        double total = 0;
        for (JSONObject r : readers) {
            for (Object v : r.getJSONArray("visits")) {
                if (Integer.parseInt(((JSONObject) v).getString("stopSeconds")) >= REWARD_SECONDS) {
                    total += per;
                    break;
                }
            }
        }
        return total;
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private static List<JSONObject> signUps(Call call, JSONObject user, String activityId) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (call.store) {
            for (Object o : call.store.records("activitySignUps")) {
                JSONObject s = (JSONObject) o;
                if (activityId.equals(s.getString("activityId")) && s.getIntValue("userId") == user.getIntValue("id")) {
                    out.add(s);
                }
            }
        }
        return out;
    }
}
