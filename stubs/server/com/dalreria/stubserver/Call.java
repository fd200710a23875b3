/*
 * Stand-in of the broker platform's server (which can't be had here): one request as a handler
 * sees it: its JSON body, the "token" header, the server's state and the message of the answer.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONObject;

public class Call {

    public final String path;
    public final JSONObject params;
    public final String token;
    public final Store store;
    String msg = "操作成功";

    Call(String path, JSONObject params, String token, Store store) {
        this.path = path;
        this.params = params;
        this.token = token;
        this.store = store;
    }

    /** The body field as trimmed text; "" when it is absent or null. */
    public String str(String name) {
        String value = params.getString(name);
        return value == null ? "" : value.trim();
    }

    /** The message of a successful answer. */
    public void message(String msg) {
        this.msg = msg;
    }

    /** The logged-in user, or null when the token is missing or unknown. */
    public JSONObject userOrNull() {
        return store.userByToken(token);
    }

    /** The logged-in user; without a valid token the call ends with code 401. */
    public JSONObject user() {
        if (token == null || token.isEmpty()) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
        }
        JSONObject user = store.userByToken(token);
        if (user == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "登录已过期，请重新登录");
        }
        return user;
    }
}
