/*
 * Lazily created singleton that caches PackageManager lookups, with meta-data, per package name in
 * a concurrent map. Hits take a lock-free fast path, while misses are resolved under the class
 * lock that getInstance's double-checked creation also uses.
 */
package com.lorreto.chat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class PackageInfoCache {
    /**
     * volatile makes the unlocked read in getInstance see a fully constructed instance.
     */
    private static volatile PackageInfoCache instance = null;
    private Map<String, PackageInfo> cache;

    private PackageInfoCache() {
        cache = new ConcurrentHashMap<>();
    }

    public static PackageInfoCache getInstance() {
        if (instance == null) {
            synchronized (PackageInfoCache.class) {
                if (instance == null) {
                    instance = new PackageInfoCache();
                }
            }
        }

        return instance;
    }

    public PackageInfo getPackageInfo(Context c, String packageName) {
        if (TextUtils.isEmpty(packageName) || c == null)
            return null;

        if (cache.containsKey(packageName))
            return cache.get(packageName);


        synchronized (PackageInfoCache.class) {
            if (cache.containsKey(packageName))
                return cache.get(packageName);

            PackageManager pm = c.getPackageManager();

            try {
                // A failed lookup, such as an unknown package, stores nothing and returns null, so
                // the next call queries again. The null check matters because ConcurrentHashMap
                // rejects null values.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);

                if (packageInfo != null) {
                    cache.put(packageName, packageInfo);
                }
            } catch (Exception e) {
            }

            return cache.get(packageName);
        }
    }
}
