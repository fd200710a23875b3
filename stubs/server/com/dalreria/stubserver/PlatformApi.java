/*
 * Stand-in of the broker platform's server (which can't be had here): the platform/* endpoints
 * (system settings, verification codes, logins).
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.regex.Pattern;

public class PlatformApi {

    /** The validateType of the code that logs in by phone (LoginActivity sends "3"). */
    static final String TYPE_LOGIN = "3";
    /** Seconds the app waits before it may ask for another code. */
    static final int RESEND_SECONDS = 60;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** The user fields that SystemInfoBean carries beside the settings. */
    private static final String[] SYSTEM_USER_FIELDS = {"phone", "id", "name", "nickname",
            "isProprietor", "openid", "isVerified", "bindStatus", "tencentImAccount", "userSig",
            "headUrl", "weChatNickname", "clientId"};

    static void register(Map<String, Handler> routes) {
        routes.put("platform/system", PlatformApi::system);
        routes.put("platform/getverificationcode", PlatformApi::getVerificationCode);
        routes.put("platform/loginbyphone", PlatformApi::loginByPhone);
        routes.put("platform/loginbyaccount", PlatformApi::loginByAccount);
    }

    /** The settings of the data file; with a valid token also the user's own fields. */
    static Object system(Call call) {
        JSONObject data = call.store.seedObject("system");
        if (data == null) {
            data = new JSONObject();
        }
        JSONObject user = call.userOrNull();
        if (user != null) {
            for (String field : SYSTEM_USER_FIELDS) {
                if (user.containsKey(field)) {
                    data.put(field, user.get(field));
                }
            }
        }
        return data;
    }

    /** Params phoneNum, validateType. Answers {second}: how long until the next one may be asked. */
    static Object getVerificationCode(Call call) {
        String phone = checkedPhone(call);
        String type = call.str("validateType");
        if (type.isEmpty()) {
            throw ApiError.fail("验证码类型不能为空");
        }
        String code = call.store.newCode(phone, type);
        BrokerServer.codeSent(phone, type, code);
        JSONObject data = new JSONObject();
        data.put("second", RESEND_SECONDS);
        call.message("验证码已发送");
        return data;
    }

    /** Params phoneNum, verificationCode (sent with validateType "3"). Unknown phones are registered. */
    static Object loginByPhone(Call call) {
        String phone = checkedPhone(call);
        String code = call.str("verificationCode");
        if (code.isEmpty()) {
            throw ApiError.fail("请输入验证码");
        }
        String sent = call.store.code(phone, TYPE_LOGIN);
        if (sent == null) {
            throw ApiError.fail("请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw ApiError.fail("验证码错误");
        }
        call.store.useCode(phone, TYPE_LOGIN);
        JSONObject user = call.store.userByPhone(phone);
        if (user == null) {
            user = call.store.addUser(phone);
        }
        call.message("登录成功");
        return loggedIn(call, user);
    }

    /** Params account (an account name or a phone number), pwd. */
    static Object loginByAccount(Call call) {
        String account = call.str("account");
        String pwd = call.str("pwd");
        if (account.isEmpty()) {
            throw ApiError.fail("请输入账号");
        }
        if (pwd.isEmpty()) {
            throw ApiError.fail("请输入密码");
        }
        JSONObject user = call.store.userByAccount(account);
        if (user == null || !pwd.equals(user.getString("password"))) {
            throw ApiError.fail("账号或密码错误");
        }
        call.message("登录成功");
        return loggedIn(call, user);
    }

    /** The user info the app stores (CommonUserInfo), with a new token. */
    static JSONObject loggedIn(Call call, JSONObject user) {
        JSONObject data = call.store.publicUser(user);
        data.put("token", call.store.issueToken(user));
        data.put("userSig", ImSig.sign(user.getString("tencentImAccount")));
        return data;
    }

    static String checkedPhone(Call call) {
        String phone = call.str("phoneNum");
        if (phone.isEmpty()) {
            throw ApiError.fail("请输入手机号");
        }
        if (!PHONE.matcher(phone).matches()) {
            throw ApiError.fail("手机号格式不正确");
        }
        return phone;
    }
}
