/*
 * Stand-in of the broker platform's server (which can't be had here): the endpoints that take a
 * WeChat login code (platform/loginbywx, platform/wxbind, platform/getwxbasicinfo). The real server
 * trades the code for the WeChat account at WeChat's server, a host that is not here either: the
 * WeChat accounts are the data file's "wxAccounts" (openid, nickname), and the codes the WeChat app
 * hands the app after the user agrees are issued by authorize(openid), each good for one trade.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WxApi {

    /** code → openid, for codes not traded yet. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    static void register(Map<String, Handler> routes) {
        routes.put("platform/loginbywx", WxApi::loginByWx);
        routes.put("platform/wxbind", WxApi::wxBind);
        routes.put("platform/getwxbasicinfo", WxApi::wxBasicInfo);
    }

    /**
     * What WeChat does when its user agrees to log in to the app: a new login code for the WeChat
     * account (the SendAuth.Resp code the WeChat app hands the app's WXEntryActivity).
     */
    public static String authorize(String openid) {
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        CODES.put(code, openid);
        return code;
    }

    /**
     * Param code. A WeChat account bound to a user logs that user in (with a token); an unknown
     * one becomes a user without a phone, answered without a token: the app then asks for a phone
     * to bind (platform/phonebind, with this openid).
     */
    static Object loginByWx(Call call) {
        JSONObject account = trade(call);
        String openid = account.getString("openid");
        JSONObject user = call.store.userByOpenid(openid);
        if (user != null && !isEmpty(user.getString("phone"))) {
            call.message("登录成功");
            return PlatformApi.loggedIn(call, user);
        }
        if (user == null) {
            user = newWxUser(call.store, account);
        }
        call.message("请绑定手机号");
        return call.store.publicUser(user);
    }

    /**
     * Param code (the logged-in user's): binds the WeChat account to the user; an empty code
     * unbinds it. Answers {openid, id, name (the WeChat nickname)}.
     */
    static Object wxBind(Call call) {
        JSONObject user = call.user();
        JSONObject data = new JSONObject(true);
        if (call.str("code").isEmpty()) {
            user.put("openid", "");
            user.put("weChatNickname", "");
            call.message("解绑成功");
        } else {
            JSONObject account = trade(call);
            String openid = account.getString("openid");
            JSONObject owner = call.store.userByOpenid(openid);
            if (owner != null && owner != user) {
                if (!isEmpty(owner.getString("phone"))) {
                    throw ApiError.fail("该微信已绑定其他账号");
                }
                // a WeChat login that never got a phone: its account goes over to this user
                call.store.removeUser(owner);
            }
            user.put("openid", openid);
            user.put("weChatNickname", account.getString("nickname"));
            call.message("绑定成功");
        }
        data.put("openid", user.getString("openid"));
        data.put("id", user.getString("id"));
        data.put("name", user.getString("weChatNickname"));
        return data;
    }

    /** Param code. Answers the WeChat account {openid, nickname} (withdrawals go to it). */
    static Object wxBasicInfo(Call call) {
        call.user();
        JSONObject account = trade(call);
        JSONObject data = new JSONObject(true);
        data.put("openid", account.getString("openid"));
        data.put("nickname", account.getString("nickname"));
        return data;
    }

    /** The WeChat account the code was issued for; the code is used up. */
    private static JSONObject trade(Call call) {
        String code = call.str("code");
        if (code.isEmpty()) {
            throw ApiError.fail("微信授权失败，请重试");
        }
        String openid = CODES.remove(code);
        if (openid == null) {
            throw ApiError.fail("微信授权已失效，请重试");
        }
        JSONArray accounts = call.store.table("wxAccounts");
        for (int i = 0; i < accounts.size(); i++) {
            if (openid.equals(accounts.getJSONObject(i).getString("openid"))) {
                return accounts.getJSONObject(i);
            }
        }
        JSONObject account = new JSONObject(true);
        account.put("openid", openid);
        account.put("nickname", "微信用户");
        accounts.add(account);
        return account;
    }

    /** A user known only by the WeChat account, with the next free id. */
    private static JSONObject newWxUser(Store store, JSONObject account) {
        JSONObject user = store.addUser("");
        user.put("nickname", account.getString("nickname"));
        user.put("openid", account.getString("openid"));
        user.put("weChatNickname", account.getString("nickname"));
        return user;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
