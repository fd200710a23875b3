/*
 * Stand-in of the broker platform's server (which can't be had here): the endpoints of the app's
 * Mine tab (dashboard counters, profile edits, registration info, bank card, feedback). What the
 * app sends is kept on the user and comes back in later reads.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

public class MineApi {

    private static final Pattern BANK_CARD = Pattern.compile("^\\d{12,19}$");
    private static final int PAGE_SIZE = 10;

    static void register(Map<String, Handler> routes) {
        routes.put("adviser/getunreadmsgcount", MineApi::unreadCount);
        routes.put("user/getuserhomepageinfo", MineApi::homepageInfo);
        routes.put("user/exists_basic_info", MineApi::existsBasicInfo);
        routes.put("user/get_poly_coin_info", MineApi::polyCoinInfo);
        routes.put("user/updateusernickname", MineApi::updateNickname);
        routes.put("user/uploadheadurl", MineApi::uploadHeadUrl);
        routes.put("user/save_partner_info", MineApi::savePartner);
        routes.put("user/save_reg_info", MineApi::saveRegInfo);
        routes.put("commission/getbankandrealname", MineApi::bankAndRealName);
        routes.put("commission/bankcard/confirm", MineApi::bankCardConfirm);
        routes.put("user/feedback", MineApi::feedback);
        routes.put("platform/feeds/getfeedbacktotal", MineApi::feedbackTotal);
        routes.put("user/historicalfeedback", MineApi::historicalFeedback);
        routes.put("user/get_all_reg_origin", call -> companies(call, "regOriginGroups", "registerOriginList",
                "registerOriginName"));
        routes.put("user/get_all_partner", call -> companies(call, "partnerGroups", "partnerList", "partnerName"));
        routes.put("platform/getbrokerregisteroriginlist", MineApi::registerOrigins);
        routes.put("user/saveregisterorigin", MineApi::saveRegisterOrigin);
        routes.put("user/getbuildingprojectlist", MineApi::buildingProjects);
        routes.put("user/closeuser", MineApi::closeUser);
    }

    /**
     * CompanyListBean: the data file's groups (key) with the entries (listField) whose name
     * (nameField) holds the search text sent under nameField; groups left empty are dropped.
     */
    static Object companies(Call call, String key, String listField, String nameField) {
        call.user();
        String search = call.str(nameField);
        JSONArray groups = new JSONArray();
        for (Object o : call.store.table(key)) {
            JSONObject group = (JSONObject) o;
            JSONArray entries = new JSONArray();
            for (Object e : group.getJSONArray(listField)) {
                JSONObject entry = (JSONObject) e;
                if (search.isEmpty() || entry.getString(nameField).contains(search)) {
                    entries.add(entry);
                }
            }
            if (!entries.isEmpty()) {
                JSONObject out = new JSONObject();
                out.put("companyId", group.getIntValue("companyId"));
                out.put("companyName", group.getString("companyName"));
                out.put(listField, entries);
                groups.add(out);
            }
        }
        JSONObject data = new JSONObject();
        data.put("companyList", groups);
        return data;
    }

    /** Brokerregisteroriginlist items: every registration source of the data file. */
    static Object registerOrigins(Call call) {
        JSONArray out = new JSONArray();
        for (Object o : call.store.table("regOriginGroups")) {
            out.addAll(((JSONObject) o).getJSONArray("registerOriginList"));
        }
        return out;
    }

    /** Param registerOriginId: one of the data file's registration sources becomes the user's. */
    static Object saveRegisterOrigin(Call call) {
        JSONObject user = call.user();
        int id = call.params.getIntValue("registerOriginId");
        for (Object o : call.store.table("regOriginGroups")) {
            for (Object e : ((JSONObject) o).getJSONArray("registerOriginList")) {
                JSONObject origin = (JSONObject) e;
                if (origin.getIntValue("registerOriginId") == id) {
                    synchronized (call.store) {
                        user.put("registerOriginId", id);
                        user.put("registerOriginName", origin.getString("registerOriginName"));
                    }
                    call.message("保存成功");
                    return null;
                }
            }
        }
        throw ApiError.fail("请选择注册来源");
    }

    /** BuildingProjectBean items: the home seed's projects in the city (cityId, by the seed's cities). */
    static Object buildingProjects(Call call) {
        call.user();
        JSONObject home = call.store.seedObject("home");
        JSONArray out = new JSONArray();
        if (home == null) {
            return out;
        }
        String cityName = null;
        for (Object o : home.getJSONArray("cities")) {
            JSONObject city = (JSONObject) o;
            if (call.str("cityId").equals(city.getString("cityId"))) {
                cityName = city.getString("cityName");
            }
        }
        for (Object o : home.getJSONArray("projects")) {
            JSONObject project = (JSONObject) o;
            if (cityName != null && cityName.equals(project.getString("cityName"))) {
                JSONObject item = new JSONObject();
                item.put("buildingProjectId", project.getString("buildingProjectId"));
                item.put("bulidingProjectName", project.getString("buildingProjectName"));
                item.put("cityId", call.str("cityId"));
                item.put("provinceId", call.str("provinceId"));
                out.add(item);
            }
        }
        return out;
    }

    /** Closes the account: the user and its login are removed; answers 1 (closed). */
    static Object closeUser(Call call) {
        JSONObject user = call.user();
        call.store.expireToken(call.token);
        call.store.removeUser(user);
        call.message("注销成功");
        return 1;
    }

    /** MsgCountBean: the user's unread counters ("unread" on the user), zero where absent. */
    static Object unreadCount(Call call) {
        JSONObject user = call.user();
        JSONObject unread = user.getJSONObject("unread");
        JSONObject data = new JSONObject();
        for (String field : new String[]{"adviceCount", "singlePageCount", "remindCount", "imMsgCount", "adviceMsgCount"}) {
            data.put(field, unread == null ? 0 : unread.getIntValue(field));
        }
        int total = data.getIntValue("adviceCount") + data.getIntValue("singlePageCount")
                + data.getIntValue("remindCount") + data.getIntValue("imMsgCount");
        data.put("totalCount", total);
        data.put("totalMsgCount", total);
        return data;
    }

    /** HomeMineBean: the user's profile as the Mine tab shows it. */
    static Object homepageInfo(Call call) {
        JSONObject user = call.user();
        JSONObject data = new JSONObject();
        data.put("userNickname", user.getString("nickname"));
        data.put("showNickname", user.getIntValue("showNickname"));
        data.put("realName", user.getString("name"));
        data.put("userTel", user.getString("phone"));
        data.put("businessCardUrl", user.getString("businessCardUrl") == null ? "" : user.getString("businessCardUrl"));
        data.put("headUrl", user.getString("headUrl"));
        data.put("isVerified", user.getBooleanValue("isVerified") ? "1" : "0");
        data.put("isProprietor", user.getBooleanValue("isProprietor") ? "1" : "0");
        String openid = user.getString("openid");
        data.put("isBindingWx", openid != null && !openid.isEmpty() ? "1" : "0");
        for (String field : new String[]{"partnerId", "partnerName", "registerOriginName",
                "channelBrokerCompanyName", "empDeptName", "proprietorBuildingProjectName", "invitationGuide", "giftH5URL"}) {
            data.put(field, user.getString(field) == null ? "" : user.getString(field));
        }
        data.put("registerOriginId", user.getIntValue("registerOriginId"));
        JSONObject personal = new JSONObject();
        personal.put("headUrl", user.getString("headUrl"));
        personal.put("name", displayName(user));
        personal.put("userTel", user.getString("phone"));
        personal.put("brokerUserId", String.valueOf(user.getIntValue("id")));
        data.put("personalHomepage", personal);
        JSONObject commission = new JSONObject();
        commission.put("showRedFinalCommission", user.getBooleanValue("newCommission"));
        commission.put("petCashReadStatus", user.getBooleanValue("newSmallChange"));
        data.put("myCommission", commission);
        JSONArray roles = user.getJSONArray("roleList");
        data.put("roleList", roles == null ? new JSONArray() : roles);
        data.put("brokerCircleVideoList", new JSONArray());
        return data;
    }

    /** The nickname when the user chose to show it (showNickname 1), else the real name. */
    private static String displayName(JSONObject user) {
        String name = user.getString("name");
        if (user.getIntValue("showNickname") == 1 || name == null || name.isEmpty()) {
            return user.getString("nickname");
        }
        return name;
    }

    /** A positive number when the user's registration info is complete. */
    static Object existsBasicInfo(Call call) {
        return call.user().getBooleanValue("isExistsBasicInfo") ? 1 : 0;
    }

    /**
     * PolyCoinInfo: the data file's "polyCoin" with the user's coins, growth value, level and the
     * growth value of the next level.
     */
    static Object polyCoinInfo(Call call) {
        JSONObject user = call.user();
        JSONObject data = call.store.seedObject("polyCoin");
        if (data == null) {
            data = new JSONObject();
        }
        JSONObject info = data.getJSONObject("polyCoinInfo");
        if (info == null) {
            info = new JSONObject();
        } else {
            info = (JSONObject) info.clone();
        }
        int rate = user.getIntValue("memberRate");
        JSONArray levels = info.getJSONArray("levelEnums");
        int level = 1;
        String levelName = "";
        String next = null;
        if (levels != null) {
            for (int i = 0; i < levels.size(); i++) {
                JSONObject l = levels.getJSONObject(i);
                if (rate >= l.getIntValue("minRate")) {
                    level = l.getIntValue("level");
                    levelName = l.getString("name");
                    next = String.valueOf(l.getIntValue("maxRate") + 1);
                }
            }
        }
        info.put("nextLevelMinRate", next);
        info.put("memberLevel", level);
        info.put("levelName", levelName);
        info.put("rate", rate);
        info.put("memberRate", rate);
        info.put("memberCoin", String.valueOf(user.getIntValue("memberCoin")));
        info.put("userNickname", user.getString("nickname"));
        info.put("phone", user.getString("phone"));
        data.put("polyCoinInfo", info);
        return data;
    }

    /** Params newUserNickName, showNickname (1 shows the nickname on the homepage). */
    static Object updateNickname(Call call) {
        JSONObject user = call.user();
        String nickname = call.str("newUserNickName");
        if (nickname.isEmpty()) {
            throw ApiError.fail("昵称不能为空");
        }
        if (nickname.length() > 20) {
            throw ApiError.fail("昵称不能超过20个字");
        }
        synchronized (call.store) {
            user.put("nickname", nickname);
            user.put("showNickname", call.params.getIntValue("showNickname"));
        }
        call.message("修改成功");
        return nickname;
    }

    /** Param headUrl: the uploaded name of the user's new avatar. */
    static Object uploadHeadUrl(Call call) {
        return keepOnUser(call, "headUrl", "headUrl", "请上传头像", "修改成功");
    }

    /** Keeps the (needed) param on the user under key; the answer is empty. */
    static Object keepOnUser(Call call, String param, String key, String missing, String done) {
        JSONObject user = call.user();
        String value = call.str(param);
        if (value.isEmpty()) {
            throw ApiError.fail(missing);
        }
        synchronized (call.store) {
            user.put(key, value);
        }
        call.message(done);
        return "";
    }

    /** Params partnerId, partnerName: the cooperating unit. */
    static Object savePartner(Call call) {
        JSONObject user = call.user();
        String name = call.str("partnerName");
        if (name.isEmpty()) {
            throw ApiError.fail("请填写合作单位");
        }
        synchronized (call.store) {
            user.put("partnerId", call.str("partnerId"));
            user.put("partnerName", name);
        }
        call.message("保存成功");
        return null;
    }

    /** Registration info: the name, registration source and cooperating unit; completes the basic info. */
    static Object saveRegInfo(Call call) {
        JSONObject user = call.user();
        String name = call.str("brokerName");
        if (name.isEmpty()) {
            name = call.str("name");
        }
        if (name.isEmpty()) {
            name = call.str("realName");
        }
        if (name.isEmpty()) {
            throw ApiError.fail("请输入姓名");
        }
        synchronized (call.store) {
            user.put("name", name);
            for (String field : new String[]{"registerOriginId", "registerOriginName", "partnerId", "partnerName"}) {
                if (call.params.containsKey(field)) {
                    user.put(field, call.params.get(field));
                }
            }
            user.put("isExistsBasicInfo", true);
        }
        call.message("保存成功");
        return null;
    }

    /** BankInfoBean: the verified name (as verified, else the user's name) and the bound card. */
    static Object bankAndRealName(Call call) {
        JSONObject user = call.user();
        JSONObject data = new JSONObject();
        data.put("realName", !user.getBooleanValue("isVerified") ? ""
                : user.getString(user.containsKey("idName") ? "idName" : "name"));
        data.put("idCode", user.getString("idCode") == null ? "" : user.getString("idCode"));
        data.put("bankName", user.getString("bankName") == null ? "" : user.getString("bankName"));
        data.put("bankCard", user.getString("bankCard") == null ? "" : user.getString("bankCard"));
        data.put("gongmallStatus", user.getIntValue("gongmallStatus"));
        return data;
    }

    /**
     * Params bankCardNum, bankName: binds the card; needs a verified real name. Answers
     * BankCardStateBean: status 3 (bound) and how many of the user's commissions wait to be
     * applied for (the app offers to go there).
     */
    static Object bankCardConfirm(Call call) {
        JSONObject user = call.user();
        if (!user.getBooleanValue("isVerified")) {
            throw ApiError.fail("请先实名认证");
        }
        String card = call.str("bankCardNum").replace(" ", "");
        String bank = call.str("bankName");
        if (!BANK_CARD.matcher(card).matches()) {
            throw ApiError.fail("银行卡号格式不正确");
        }
        if (bank.isEmpty()) {
            throw ApiError.fail("请填写开户银行");
        }
        synchronized (call.store) {
            user.put("bankCard", card);
            user.put("bankName", bank);
        }
        int pending = 0;
        for (Object o : call.store.table("commissions")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("ownerId") == user.getIntValue("id") && c.getIntValue("status") == 1) {
                pending++;
            }
        }
        JSONObject data = new JSONObject();
        data.put("status", 3);
        data.put("pendApplicationCount", pending);
        call.message(pending > 0 ? "绑定成功，您有" + pending + "笔佣金待申请" : "绑定成功");
        return data;
    }

    /** Params feedType, content, province, city, project, imgs: kept on the user, newest first. */
    static Object feedback(Call call) {
        JSONObject user = call.user();
        String content = call.str("content");
        if (content.isEmpty()) {
            throw ApiError.fail("请输入反馈内容");
        }
        JSONObject item = new JSONObject();
        synchronized (call.store) {
            JSONArray list = user.getJSONArray("feedbacks");
            if (list == null) {
                list = new JSONArray();
                user.put("feedbacks", list);
            }
            item.put("feedbackId", list.size() + 1);
            item.put("feedbackContent", content);
            item.put("feedType", call.str("feedType"));
            item.put("provinceName", call.str("provinceName"));
            item.put("cityName", call.str("cityName"));
            item.put("buildingProjectName", call.str("buildingProjectName"));
            item.put("feedbackImg", call.str("imgs"));
            item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            item.put("replyContent", "");
            item.put("replyTime", "");
            item.put("replyId", "");
            list.add(0, item);
        }
        call.message("提交成功");
        return "";
    }

    /** The number of the user's feedbacks. */
    static Object feedbackTotal(Call call) {
        JSONArray list = call.user().getJSONArray("feedbacks");
        JSONObject data = new JSONObject();
        data.put("total", list == null ? 0 : list.size());
        return data;
    }

    /** Param pageNum (from 1): the user's feedbacks, PAGE_SIZE a page. */
    static Object historicalFeedback(Call call) {
        JSONArray list = call.user().getJSONArray("feedbacks");
        int page = Math.max(1, call.params.getIntValue("pageNum"));
        JSONArray out = new JSONArray();
        if (list != null) {
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
                out.add(list.get(i));
            }
        }
        return out;
    }
}
