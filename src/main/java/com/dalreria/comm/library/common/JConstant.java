package com.dalreria.comm.library.common;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * Network settings shared by the app: the server address, the login token sent with every
 * request, and the handler for server codes that end the session (401, token expired).
 */
public class JConstant {

    private static String token;
    private static CommonCodeInterface commonCodeInterface;

    /** The server's base url: the system property broker.http.url, else http://127.0.0.1:8080/. */
    public static String getHttpUrl() {
        return System.getProperty("broker.http.url", "http://127.0.0.1:8080/");
    }

    public static void setToken(String token) {
        JConstant.token = token;
    }

    public static String getToken() {
        return token;
    }

    /** The request headers the app adds, as JSON text: {"token": ...} when logged in, else {}. */
    public static String getHeardsVal() {
        JSONObject headers = new JSONObject(true);
        if (token != null && !token.isEmpty()) {
            headers.put("token", token);
        }
        return headers.toJSONString();
    }

    public static void setCommonCodeInterface(CommonCodeInterface commonCodeInterface) {
        JConstant.commonCodeInterface = commonCodeInterface;
    }

    public static CommonCodeInterface getCommonCodeInterface() {
        return commonCodeInterface;
    }

    /** Called with the current activity when the server answers with a session-ending code. */
    public interface CommonCodeInterface {
        void onCode(Context context, int code, String msg);
    }
}
