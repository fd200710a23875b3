/*
 * Reads and writes a private SharedPreferences file named wcy_preferences through RxTool's stored
 * context, so RxTool.init must have run first. Objects pass through fastjson and are keyed by
 * their full class name, so each class holds at most one saved object and a later setObject
 * replaces the earlier one.
 */
package org.wcy.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The app's SharedPreferences: single values by key, and one object per class (as JSON, under the
 * class name).
 */
public class PreferenceUtils {

    private static SharedPreferences preferences() {
        return RxTool.getContext().getSharedPreferences("wcy_preferences", Context.MODE_PRIVATE);
    }

    public static <T> T getObject(Class<T> cls) {
        String json = preferences().getString(cls.getName(), null);
        return json == null ? null : JSON.parseObject(json, cls);
    }

    public static void setObject(Object object) {
        preferences().edit().putString(object.getClass().getName(), JSON.toJSONString(object)).apply();
    }

    /** The stored value of def's type (String, Integer, Long, Float or Boolean), or def. */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key, T def) {
        SharedPreferences sp = preferences();
        // Checking contains first means an absent key returns def itself, including a null def.
        if (!sp.contains(key)) {
            return def;
        }
        if (def instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) def));
        } else if (def instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) def));
        } else if (def instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) def));
        } else if (def instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) def));
        }
        // Any other def, including null, reads the key as a string, with def's text as the
        // fallback.
        return (T) sp.getString(key, def == null ? null : String.valueOf(def));
    }

    public static void setValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Types other than the four boxed primitives are stored as their text, so they come
            // back only through getValue with a String default.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
