package com.lorreto.chat.util.cache;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

/**
 * Objects kept as JSON under a key in the general cache (see {@link Cache}).
 */
public final class CacheUtil {

    private CacheUtil() {
    }

    /** Stores value as JSON; a null value removes the key. */
    public static void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        Cache.getInstance().put(key, JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
    }

    /** The object kept under key, or null when there is none. */
    public static <T> T get(String key, Class<T> type) {
        byte[] data = Cache.getInstance().get(key);
        if (data == null) {
            return null;
        }
        return JSON.parseObject(new String(data, StandardCharsets.UTF_8), type);
    }

    public static void remove(String key) {
        Cache.getInstance().remove(key);
    }
}
