/*
 * Stand-in of the broker platform's server (which can't be had here): its state. The seed data
 * comes from the data file (stubs/server/seed.json); users, verification codes and tokens are kept
 * in memory for as long as the server runs.
 */
package com.dalreria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

    private final JSONObject seed;
    private final JSONArray users;
    /** "phone|type" → the last code sent. */
    private final Map<String, String> codes = new HashMap<>();
    /** token → user id. */
    private final Map<String, Integer> tokens = new HashMap<>();
    /** Records the app sent, by kind (e.g. "behaviors"), in the order they came. */
    private final Map<String, JSONArray> records = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(JSONObject seed) {
        this.seed = seed;
        JSONArray seedUsers = seed.getJSONArray("users");
        this.users = seedUsers == null ? new JSONArray() : seedUsers;
    }

    /** The records of one kind the app sent (an empty list at first). */
    public synchronized JSONArray records(String kind) {
        return records.computeIfAbsent(kind, k -> new JSONArray());
    }

    /** A copy of one top-level object of the data file, or null when it has none. */
    public synchronized JSONObject seedObject(String key) {
        JSONObject value = seed.getJSONObject(key);
        return value == null ? null : (JSONObject) value.clone();
    }

    /**
     * A top-level array of the data file, kept and changed in memory for as long as the server
     * runs (what the app sends is added to it); created empty when the file has none.
     */
    public synchronized JSONArray table(String key) {
        JSONArray value = seed.getJSONArray(key);
        if (value == null) {
            value = new JSONArray();
            seed.put(key, value);
        }
        return value;
    }

    // ---- users

    public synchronized JSONObject userByPhone(String phone) {
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    /** The user whose account, or else whose phone number, is the given name. */
    public synchronized JSONObject userByAccount(String account) {
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (account.equals(user.getString("account"))) {
                return user;
            }
        }
        return userByPhone(account);
    }

    public synchronized JSONObject userById(int id) {
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getIntValue("id") == id) {
                return user;
            }
        }
        return null;
    }

    /** The user who logged in with WeChat under this openid, or null. */
    public synchronized JSONObject userByOpenid(String openid) {
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (openid.equals(user.getString("openid"))) {
                return user;
            }
        }
        return null;
    }

    /** Drops a user (a WeChat-only user merged into the account that owns the phone). */
    public synchronized void removeUser(JSONObject user) {
        users.remove(user);
    }

    /** Registers a user known only by the phone number (empty: none yet), with the next free id. */
    public synchronized JSONObject addUser(String phone) {
        int id = 0;
        for (int i = 0; i < users.size(); i++) {
            id = Math.max(id, users.getJSONObject(i).getIntValue("id"));
        }
        JSONObject user = new JSONObject(true);
        user.put("id", id + 1);
        user.put("phone", phone);
        user.put("name", "");
        user.put("nickname", phone.isEmpty() ? "" : phone.substring(0, 3) + "****" + phone.substring(7));
        user.put("headUrl", "");
        user.put("isBindPhone", !phone.isEmpty());
        user.put("bindStatus", !phone.isEmpty());
        user.put("isVerified", false);
        user.put("isProprietor", false);
        user.put("isExistsBasicInfo", false);
        user.put("showNickname", 0);
        user.put("tencentImAccount", "");
        user.put("userSig", "");
        user.put("openid", "");
        user.put("weChatNickname", "");
        user.put("clientId", "");
        users.add(user);
        return user;
    }

    /** The user as the app receives it: every stored field but the password. */
    public synchronized JSONObject publicUser(JSONObject user) {
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("password");
        return copy;
    }

    // ---- verification codes

    /** Makes, keeps and returns a new 6-digit code for the phone and type; it replaces an older one. */
    public synchronized String newCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        return code;
    }

    /** The code last sent to the phone for the type, or null. */
    public synchronized String code(String phone, String type) {
        return codes.get(phone + "|" + type);
    }

    /** A code serves once. */
    public synchronized void useCode(String phone, String type) {
        codes.remove(phone + "|" + type);
    }

    // ---- tokens

    public synchronized String issueToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getIntValue("id"));
        return token;
    }

    public synchronized JSONObject userByToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    public synchronized void expireToken(String token) {
        tokens.remove(token);
    }
}
