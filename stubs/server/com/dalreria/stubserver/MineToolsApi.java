/*
 * Stand-in of the broker platform's server (which can't be had here): the endpoints of the Mine
 * tab's customer-acquisition tools (business card and its buildings, Moments pictures, articles
 * and the captions copied when sharing). The card (WeChat id, photo, buildings) is kept on the
 * user; pictures, articles and captions are tables of the data file ("friendsPics",
 * "customerArticles", "shareArticles") whose counters and new rows live as long as the server.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineToolsApi {

    private static final int PAGE_SIZE = 10;
    /** Public articles (everyone's list) and the user's own ones. */
    private static final int PUBLIC_ARTICLE = 1;
    private static final int PRIVATE_ARTICLE = 2;
    private static final String SHARE_BASE = "https://broker-app.example/share/";

    static void register(Map<String, Handler> routes) {
        routes.put("businesscard/getbrokeruserinfo", MineToolsApi::brokerUserInfo);
        routes.put("businesscard/listaddedbuildings", MineToolsApi::listAddedBuildings);
        routes.put("businesscard/listcanaddbuildings", MineToolsApi::listCanAddBuildings);
        routes.put("businesscard/addbuildings", MineToolsApi::addBuildings);
        routes.put("businesscard/deletebuilding", MineToolsApi::deleteBuilding);
        routes.put("businesscard/topbuilding", MineToolsApi::topBuilding);
        routes.put("businesscard/updatepersonalimage", MineToolsApi::updatePersonalImage);
        routes.put("businesscard/updatewechataccount", MineToolsApi::updateWechatAccount);
        routes.put("share/electronicbusinesscard", MineToolsApi::electronicBusinessCard);
        routes.put("share/getallfriendspic", MineToolsApi::allFriendsPic);
        routes.put("share/getfriendspicinvitationinfo", MineToolsApi::friendsPicShareInfo);
        routes.put("share/updatehotdegree", MineToolsApi::updateHotDegree);
        routes.put("share/getsharearticle", MineToolsApi::shareArticle);
        routes.put("share/updatesharearticleheatdegree", MineToolsApi::updateShareArticleHeat);
        routes.put("share/getallcustomerarticle", MineToolsApi::allCustomerArticle);
        routes.put("share/deletecustomerprivatearticle", MineToolsApi::deletePrivateArticle);
        routes.put("share/createdcustomerarticlebylink", MineToolsApi::createArticleByLink);
        routes.put("share/getcustomerarticledetail", MineToolsApi::articleDetail);
        routes.put("share/getcustomerartifact", MineToolsApi::articleShareInfo);
    }

    // ---- business card

    /** BrokerUserInfoBean: the card's owner, photo and WeChat id. */
    static Object brokerUserInfo(Call call) {
        JSONObject user = call.user();
        JSONObject info = new JSONObject();
        info.put("id", String.valueOf(user.getIntValue("id")));
        info.put("name", user.getString("name"));
        info.put("phone", user.getString("phone"));
        info.put("personalImage", text(user, "personalImage"));
        info.put("wechatAccount", user.containsKey("wechatAccount") ? text(user, "wechatAccount") : user.getString("phone"));
        JSONObject data = new JSONObject();
        data.put("brokerUserInfo", info);
        return data;
    }

    /** BusinessCardBuildingBean: the buildings on the card, pinned first, a page of pageNum. */
    static Object listAddedBuildings(Call call) {
        JSONArray added = cardBuildings(call.user());
        JSONArray rows = new JSONArray();
        synchronized (call.store) {
            for (Object o : page(added, call.params.getIntValue("pageNum"))) {
                JSONObject entry = (JSONObject) o;
                JSONObject project = project(call, entry.getIntValue("buildingProjectId"));
                if (project == null) {
                    continue;
                }
                JSONObject row = new JSONObject();
                row.put("brokerBusinessCardBuildingId", entry.getString("brokerBusinessCardBuildingId"));
                row.put("buildingProjectId", project.getString("buildingProjectId"));
                row.put("buildingProjectName", project.getString("buildingProjectName"));
                row.put("buildingAddress", project.getString("address"));
                row.put("price", project.getString("price"));
                row.put("floorArea", text(project, "floorArea"));
                row.put("colPicUrl", text(project, "buildingImg"));
                row.put("sky720Flag", project.getIntValue("sky720Flag"));
                JSONArray tags = new JSONArray();
                JSONArray names = project.getJSONArray("tags");
                if (names != null) {
                    for (int i = 0; i < names.size(); i++) {
                        JSONObject tag = new JSONObject();
                        tag.put("tag_id", String.valueOf(i + 1));
                        tag.put("tag_name", names.getString(i));
                        tags.add(tag);
                    }
                }
                row.put("tags", tags);
                rows.add(row);
            }
        }
        JSONObject data = new JSONObject();
        data.put("brokerBusinessCardBuildings", rows);
        return data;
    }

    /** Params as share/getbuildinglist: the buildings that can go on the card, those on it left out. */
    static Object listCanAddBuildings(Call call) {
        List<Integer> added = new ArrayList<>();
        synchronized (call.store) {
            for (Object o : cardBuildings(call.user())) {
                added.add(((JSONObject) o).getIntValue("buildingProjectId"));
            }
        }
        return CustomerApi.buildingList(call, added);
    }

    /** Param buildingProjectIds: buildings of the project list, each added once (new ones last). */
    static Object addBuildings(Call call) {
        JSONObject user = call.user();
        JSONArray ids = call.params.getJSONArray("buildingProjectIds");
        if (ids == null || ids.isEmpty()) {
            throw ApiError.fail("请选择楼盘");
        }
        synchronized (call.store) {
            JSONArray added = cardBuildings(user);
            for (int i = 0; i < ids.size(); i++) {
                int id = parseInt(ids.getString(i));
                if (project(call, id) == null) {
                    throw ApiError.fail("楼盘不存在");
                }
                for (Object o : added) {
                    if (((JSONObject) o).getIntValue("buildingProjectId") == id) {
                        throw ApiError.fail("该楼盘已在名片上");
                    }
                }
                int next = user.getIntValue("cardBuildingSeq") + 1;
                user.put("cardBuildingSeq", next);
                JSONObject entry = new JSONObject();
                entry.put("brokerBusinessCardBuildingId", "cb" + user.getIntValue("id") + "-" + next);
                entry.put("buildingProjectId", id);
                added.add(entry);
            }
        }
        call.message("添加成功");
        return new JSONObject();
    }

    /** Param brokerBusinessCardBuildingId: takes that building off the card. */
    static Object deleteBuilding(Call call) {
        JSONObject user = call.user();
        synchronized (call.store) {
            JSONArray added = cardBuildings(user);
            added.remove(cardEntry(added, call.str("brokerBusinessCardBuildingId")));
        }
        call.message("删除成功");
        return "";
    }

    /** Param brokerBusinessCardBuildingId: moves that building to the top of the card. */
    static Object topBuilding(Call call) {
        JSONObject user = call.user();
        synchronized (call.store) {
            JSONArray added = cardBuildings(user);
            JSONObject entry = cardEntry(added, call.str("brokerBusinessCardBuildingId"));
            added.remove(entry);
            added.add(0, entry);
        }
        call.message("置顶成功");
        return "";
    }

    /** Param file: the uploaded name of the card's photo. */
    static Object updatePersonalImage(Call call) {
        return MineApi.keepOnUser(call, "file", "personalImage", "请上传形象照", "上传成功");
    }

    /** Param wechatAccount: the WeChat id shown on the card (6 to 20 characters). */
    static Object updateWechatAccount(Call call) {
        JSONObject user = call.user();
        String account = call.str("wechatAccount");
        if (account.length() < 6 || account.length() > 20) {
            throw ApiError.fail("微信号长度为6-20位");
        }
        synchronized (call.store) {
            user.put("wechatAccount", account);
        }
        call.message("修改成功");
        return "";
    }

    /** ActDetailBean.ShareInfoEntityBean: what goes out when the card is shared. */
    static Object electronicBusinessCard(Call call) {
        JSONObject user = call.user();
        JSONObject data = shareBase(call, user);
        data.put("title", user.getString("name") + "的电子名片");
        data.put("subtitle", "为您推荐优质楼盘");
        data.put("shareHttpUrl", SHARE_BASE + "card/" + user.getIntValue("id"));
        data.put("coverPicUrl", text(user, "personalImage"));
        return data;
    }

    // ---- Moments pictures and captions

    /** FriendspicBean: the Moments pictures, hottest first, a page of pageNum. */
    static Object allFriendsPic(Call call) {
        call.user();
        JSONArray list;
        synchronized (call.store) {
            list = new JSONArray(call.store.table("friendsPics"));
        }
        list.sort((a, b) -> ((JSONObject) b).getIntValue("hotDegree") - ((JSONObject) a).getIntValue("hotDegree"));
        JSONObject data = new JSONObject();
        data.put("friendsList", page(list, call.params.getIntValue("pageNum")));
        return data;
    }

    /** Param brokerGetCustomerFriendsPicId: the picture with the user's contact and captions. */
    static Object friendsPicShareInfo(Call call) {
        JSONObject user = call.user();
        JSONObject pic = row(call, "friendsPics", "brokerGetCustomerFriendsPicId", call.str("brokerGetCustomerFriendsPicId"), "素材不存在");
        JSONObject data = shareBase(call, user);
        data.put("picContent", pic.getString("picContent"));
        data.put("title", pic.getString("title"));
        data.put("shareHttpUrl", SHARE_BASE + "pic/" + pic.getString("brokerGetCustomerFriendsPicId"));
        return data;
    }

    /** Param brokerGetCustomerFriendsPicId: counts one more share of the picture. */
    static Object updateHotDegree(Call call) {
        call.user();
        JSONObject pic = row(call, "friendsPics", "brokerGetCustomerFriendsPicId", call.str("brokerGetCustomerFriendsPicId"), "素材不存在");
        synchronized (call.store) {
            pic.put("hotDegree", String.valueOf(pic.getIntValue("hotDegree") + 1));
        }
        return new JSONObject();
    }

    /** ArticleShareBean: one caption by brokerGetCustomerFriendsArticleId. */
    static Object shareArticle(Call call) {
        call.user();
        JSONObject caption = row(call, "shareArticles", "brokerGetCustomerFriendsArticleId",
                call.str("brokerGetCustomerFriendsArticleId"), "文案不存在");
        JSONObject data = new JSONObject();
        data.put("brokerGetCustomerFriendsArticleId", caption.getString("brokerGetCustomerFriendsArticleId"));
        data.put("content", caption.getString("content"));
        return data;
    }

    /** Param brokerGetCustomerFriendsArticleId: counts one more copy of the caption. */
    static Object updateShareArticleHeat(Call call) {
        call.user();
        JSONObject caption = row(call, "shareArticles", "brokerGetCustomerFriendsArticleId",
                call.str("brokerGetCustomerFriendsArticleId"), "文案不存在");
        synchronized (call.store) {
            caption.put("heatDegree", caption.getIntValue("heatDegree") + 1);
        }
        return new JSONObject();
    }

    // ---- articles

    /**
     * ArticleListBean: articleType 1 the public articles (of cityId's city or every city when it
     * is absent), 2 the user's own; newest first, a page of pageNum.
     */
    static Object allCustomerArticle(Call call) {
        JSONObject user = call.user();
        int type = call.params.getIntValue("articleType");
        if (type != PUBLIC_ARTICLE && type != PRIVATE_ARTICLE) {
            throw ApiError.fail("文章类型不正确");
        }
        Integer cityId = call.params.getInteger("cityId");
        JSONArray mine = new JSONArray();
        synchronized (call.store) {
            JSONArray all = call.store.table("customerArticles");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject a = all.getJSONObject(i);
                boolean own = a.getIntValue("ownerId") == user.getIntValue("id");
                if (type == PRIVATE_ARTICLE ? !own || a.getIntValue("articleType") != PRIVATE_ARTICLE
                        : a.getIntValue("articleType") != PUBLIC_ARTICLE) {
                    continue;
                }
                if (type == PUBLIC_ARTICLE && cityId != null && a.containsKey("cityId") && a.getIntValue("cityId") != cityId) {
                    continue;
                }
                mine.add(listRow(a));
            }
        }
        JSONObject data = new JSONObject();
        data.put("articleList", page(mine, call.params.getIntValue("pageNum")));
        return data;
    }

    /** Param brokerGetCustomerArticleId: deletes one of the user's own articles. */
    static Object deletePrivateArticle(Call call) {
        JSONObject user = call.user();
        synchronized (call.store) {
            JSONObject a = row(call, "customerArticles", "brokerGetCustomerArticleId", call.str("brokerGetCustomerArticleId"), "文章不存在");
            if (a.getIntValue("articleType") != PRIVATE_ARTICLE || a.getIntValue("ownerId") != user.getIntValue("id")) {
                throw ApiError.fail("只能删除自己的文章");
            }
            call.store.table("customerArticles").remove(a);
        }
        call.message("删除成功");
        return new JSONObject();
    }

    /** Param articleLink (a WeChat official-account article): a new own article showing that link. */
    static Object createArticleByLink(Call call) {
        JSONObject user = call.user();
        String link = call.str("articleLink");
        if (!link.startsWith("https://mp.weixin.qq.com")) {
            throw ApiError.fail("请输入公众号文章链接");
        }
        JSONObject a = new JSONObject();
        synchronized (call.store) {
            JSONArray all = call.store.table("customerArticles");
            int id = 1;
            for (Object o : all) {
                id = Math.max(id, ((JSONObject) o).getIntValue("brokerGetCustomerArticleId") + 1);
            }
            a.put("brokerGetCustomerArticleId", id);
            a.put("articleType", PRIVATE_ARTICLE);
            a.put("ownerId", user.getIntValue("id"));
            a.put("articleTitle", "公众号文章 " + link.substring(link.lastIndexOf('/') + 1));
            a.put("articleIcon", "");
            a.put("articleCode", "A" + id);
            a.put("content", link);
            a.put("buildingProjectName", "");
            a.put("visitCount", 0);
            a.put("shareCount", 0);
            all.add(a);
        }
        call.message("创建成功");
        JSONObject data = new JSONObject();
        data.put("articleId", a.getIntValue("brokerGetCustomerArticleId"));
        return data;
    }

    /** GoodTextBean: one article (HTML, or a link) by brokerGetCustomerArticleId; counts a visit. */
    static Object articleDetail(Call call) {
        JSONObject user = call.user();
        JSONObject a = visibleArticle(call, user, call.str("brokerGetCustomerArticleId"));
        JSONObject detail = new JSONObject();
        synchronized (call.store) {
            a.put("visitCount", a.getIntValue("visitCount") + 1);
            detail.put("articleTitle", a.getString("articleTitle"));
            detail.put("content", a.getString("content"));
            detail.put("buildingProjectName", text(a, "buildingProjectName"));
            detail.put("visitCount", String.valueOf(a.getIntValue("visitCount")));
            detail.put("shareCount", String.valueOf(a.getIntValue("shareCount")));
            detail.put("totalBrowseNum", a.getIntValue("visitCount"));
            detail.put("totalShareNum", a.getIntValue("shareCount"));
        }
        JSONObject data = new JSONObject();
        data.put("articleDetail", detail);
        return data;
    }

    /**
     * Params articleId, shareType ("1" to a friend, "2" to Moments or a poster), articleType ("1"
     * HTML, "2" link): what the share carries; counts one share.
     */
    static Object articleShareInfo(Call call) {
        JSONObject user = call.user();
        String shareType = call.str("shareType");
        if (!"1".equals(shareType) && !"2".equals(shareType)) {
            throw ApiError.fail("分享类型不正确");
        }
        JSONObject a = visibleArticle(call, user, call.str("articleId"));
        JSONObject data = shareBase(call, user);
        synchronized (call.store) {
            a.put("shareCount", a.getIntValue("shareCount") + 1);
            String icon = text(a, "articleIcon");
            data.put("shareFriendIcon", icon);
            data.put("shareFriendTitle", a.getString("articleTitle"));
            data.put("shareH5Icon", icon);
            data.put("shareLinkTitle", a.getString("articleTitle"));
            data.put("sharePosterIcon", icon);
            data.put("shareHttpUrl", SHARE_BASE + "article/" + a.getString("brokerGetCustomerArticleId")
                    + "?u=" + user.getIntValue("id") + "&t=" + call.str("articleType"));
        }
        return data;
    }

    // ---- helpers

    /** The share info every share carries: the user's contact and the captions' ids. */
    private static JSONObject shareBase(Call call, JSONObject user) {
        JSONObject data = new JSONObject();
        data.put("userNickName", user.getString("name"));
        data.put("userTel", user.getString("phone"));
        data.put("headImgUrl", user.containsKey("personalImage") ? text(user, "personalImage") : text(user, "headUrl"));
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

    private static JSONObject listRow(JSONObject a) {
        JSONObject row = new JSONObject();
        row.put("brokerGetCustomerArticleId", a.getIntValue("brokerGetCustomerArticleId"));
        row.put("articleTitle", a.getString("articleTitle"));
        row.put("articleIcon", text(a, "articleIcon"));
        row.put("articleCode", text(a, "articleCode"));
        row.put("visitCount", String.valueOf(a.getIntValue("visitCount")));
        row.put("shareCount", String.valueOf(a.getIntValue("shareCount")));
        return row;
    }

    /** A public article, or one of the user's own. */
    private static JSONObject visibleArticle(Call call, JSONObject user, String id) {
        JSONObject a = row(call, "customerArticles", "brokerGetCustomerArticleId", id, "文章不存在");
        if (a.getIntValue("articleType") == PRIVATE_ARTICLE && a.getIntValue("ownerId") != user.getIntValue("id")) {
            throw ApiError.fail("文章不存在");
        }
        return a;
    }

    private static JSONObject row(Call call, String table, String key, String value, String missing) {
        synchronized (call.store) {
            for (Object o : call.store.table(table)) {
                JSONObject r = (JSONObject) o;
                if (!value.isEmpty() && value.equals(r.getString(key))) {
                    return r;
                }
            }
        }
        throw ApiError.fail(missing);
    }

    private static JSONArray cardBuildings(JSONObject user) {
        JSONArray added = user.getJSONArray("cardBuildings");
        if (added == null) {
            added = new JSONArray();
            user.put("cardBuildings", added);
        }
        return added;
    }

    private static JSONObject cardEntry(JSONArray added, String id) {
        for (Object o : added) {
            if (id.equals(((JSONObject) o).getString("brokerBusinessCardBuildingId"))) {
                return (JSONObject) o;
            }
        }
        throw ApiError.fail("名片上没有该楼盘");
    }

    /** A project of the home page's project list by buildingProjectId, or null. */
    private static JSONObject project(Call call, int buildingProjectId) {
        JSONObject home = call.store.seedObject("home");
        JSONArray projects = home == null ? null : home.getJSONArray("projects");
        if (projects != null) {
            for (Object o : projects) {
                if (((JSONObject) o).getIntValue("buildingProjectId") == buildingProjectId) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    private static JSONArray page(JSONArray list, int pageNum) {
        int page = Math.max(1, pageNum);
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static String text(JSONObject o, String key) {
        String value = o.getString(key);
        return value == null ? "" : value;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
