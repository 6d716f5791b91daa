package com.altemex.kar.util;

import com.google.gson.Gson;

/**
 * JSON 转换; a reply that is not the expected JSON gives null.
 */
public class JsonParseUtil {
    private static final Gson GSON = new Gson();

    public static String object2Json(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T json2Object(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
