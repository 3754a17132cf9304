/*
 * Wraps one shared Gson instance to parse lists and objects from JSON and to write JSON.
 */
package com.ixlerix.hydd3.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON through Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Null for a null or empty text.
     */
    public static <T> List<T> Json2List(String json, Class<T> cls) {
        if (StringUtil.isBlank(json)) {
            return null;
        }
        // TypeToken builds List<cls> at runtime, because an erased List type would make Gson parse
        // the elements as maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * Null for a null or empty text.
     */
    public static <T> T Json2T(String json, Class<T> cls) {
        if (StringUtil.isBlank(json)) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    public static String list2JsonSerial(List<?> list) {
        return GSON.toJson(list);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
