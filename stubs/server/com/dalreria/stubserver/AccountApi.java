/*
 * Stand-in of the broker platform's server (which can't be had here): the account endpoints of
 * platform/* that change a user: binding a phone number to a WeChat login and resetting a
 * password with a verification code.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class AccountApi {

    /** The validateType of the code that resets a password (FindPwdModel sends "2"). */
    static final String TYPE_PASSWORD = "2";

    static void register(Map<String, Handler> routes) {
        routes.put("platform/phonebind", AccountApi::phoneBind);
        routes.put("platform/updatepwdbycode", AccountApi::updatePwdByCode);
    }

    /**
     * Params phoneNum, verificationCode (sent with validateType "3"), isBindWx, openid (of the
     * WeChat login that had no phone). The phone goes to the WeChat user; when the phone already
     * has an account, the WeChat login is bound to that account instead. Answers the user with a
     * new token.
     */
    static Object phoneBind(Call call) {
        String phone = PlatformApi.checkedPhone(call);
        String code = call.str("verificationCode");
        if (code.isEmpty()) {
            throw ApiError.fail("请输入验证码");
        }
        String openid = call.str("openid");
        if (openid.isEmpty()) {
            throw ApiError.fail("请先使用微信登录");
        }
        JSONObject wxUser = call.store.userByOpenid(openid);
        if (wxUser == null) {
            throw ApiError.fail("微信授权已失效，请重新登录");
        }
        checkCode(call, phone, PlatformApi.TYPE_LOGIN, code);
        JSONObject user = call.store.userByPhone(phone);
        if (user == null || user == wxUser) {
            user = wxUser;
            user.put("phone", phone);
        } else {
            String bound = user.getString("openid");
            if (bound != null && !bound.isEmpty() && !bound.equals(openid)) {
                throw ApiError.fail("该手机号已绑定其他微信");
            }
            user.put("openid", openid);
            user.put("weChatNickname", wxUser.getString("weChatNickname"));
            call.store.removeUser(wxUser);
        }
        user.put("isBindPhone", true);
        user.put("bindStatus", true);
        call.store.useCode(phone, PlatformApi.TYPE_LOGIN);
        call.message("绑定成功");
        return PlatformApi.loggedIn(call, user);
    }

    /** Params phoneNum, verificationCode, validateType ("2"), newPwd. The phone must have an account. */
    static Object updatePwdByCode(Call call) {
        String phone = PlatformApi.checkedPhone(call);
        String code = call.str("verificationCode");
        if (code.isEmpty()) {
            throw ApiError.fail("请输入验证码");
        }
        String newPwd = call.str("newPwd");
        if (newPwd.isEmpty()) {
            throw ApiError.fail("请输入新密码");
        }
        String type = call.str("validateType");
        if (type.isEmpty()) {
            type = TYPE_PASSWORD;
        }
        JSONObject user = call.store.userByPhone(phone);
        if (user == null) {
            throw ApiError.fail("该手机号未注册");
        }
        checkCode(call, phone, type, code);
        user.put("password", newPwd);
        call.store.useCode(phone, type);
        call.message("密码修改成功");
        return null;
    }

    private static void checkCode(Call call, String phone, String type, String code) {
        String sent = call.store.code(phone, type);
        if (sent == null) {
            throw ApiError.fail("请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw ApiError.fail("验证码错误");
        }
    }
}
