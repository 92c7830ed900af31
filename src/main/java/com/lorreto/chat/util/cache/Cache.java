package com.lorreto.chat.util.cache;

import com.lorreto.chat.data.local.cache.CacheEntry;
import com.lorreto.chat.data.local.cache.GeneralCacheStore;

/**
 * Bytes kept under a key in the general cache table (cache.db), with no expiry.
 * Needs CacheDatabaseHelper.init first (PitpatApplication does it).
 */
public final class Cache {

    private static volatile Cache instance;
    private final GeneralCacheStore store;

    private Cache() {
        store = new GeneralCacheStore();
    }

    public static Cache getInstance() {
        if (instance == null) {
            synchronized (Cache.class) {
                if (instance == null) {
                    instance = new Cache();
                }
            }
        }
        return instance;
    }

    public boolean put(String key, byte[] data) {
        return store.put(new CacheEntry(key, data, -1));
    }

    /** The bytes kept under key, or null when there are none. */
    public byte[] get(String key) {
        CacheEntry entry = store.get(key);
        return entry == null || entry.isExpired() ? null : entry.getBlob();
    }

    public boolean remove(String key) {
        return store.remove(key);
    }
}
