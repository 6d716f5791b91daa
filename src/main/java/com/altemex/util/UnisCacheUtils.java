package com.altemex.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache shared by all screens for the life of the process (user info, device online
 * and playing status, TTS task state). A key never put reads as null.
 */
public class UnisCacheUtils {
    private static final Map<String, Object> sCache = Collections.synchronizedMap(new HashMap<String, Object>());

    public static void put(String key, Object value) {
        sCache.put(key, value);
    }

    public static Object getResult(String key) {
        return sCache.get(key);
    }
}
