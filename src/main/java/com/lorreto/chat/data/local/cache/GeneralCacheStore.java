/*
 * Synchronized key-value access to the general_cache table through the shared CacheDatabaseHelper,
 * which must be initialised before construction. put writes a CacheEntry stamped with the current
 * time. get reads it back and deletes it at once if it has expired, and remove deletes by key.
 * Failures are printed and returned as false or null, not thrown.
 */
package com.lorreto.chat.data.local.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorreto.chat.util.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class GeneralCacheStore {

    private String tableName;
    CacheDatabaseHelper dbHelper;
    /**
     * Static, so it is shared by every instance. put refuses any key that contains one of these
     * strings or is contained in one.
     */
    public static List<String> excludedKeys = new ArrayList<String>();

    public GeneralCacheStore() {
        dbHelper = CacheDatabaseHelper.getInstance();
        tableName = "general_cache";
    }

    public synchronized boolean put(CacheEntry entry) {
        boolean result = false;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            if (containsExcludedKey(entry.getKey())) return false;
            // Because key is unique with REPLACE, writing an existing key overwrites that row
            // instead of failing.
            long id = db.insert(tableName, null, toContentValues(entry));
            if (id > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private ContentValues toContentValues(CacheEntry entry) {
        ContentValues cv = new ContentValues();
        cv.put("key", entry.getKey());
        cv.put("blob", entry.getBlob());
        cv.put("valid_duration", entry.getValidDuration());
        // The creation time is taken here at write time; the entry's own timestamp is not stored.
        cv.put("create_timestamp", System.currentTimeMillis());
        return cv;
    }

    private static boolean containsExcludedKey(String key) {
        for (int i = 0; i < excludedKeys.size(); i++) {
            String excludedKey = excludedKeys.get(i);
            // Example: with "user" excluded, both "user_profile" and "use" are rejected, because
            // the match runs both ways.
            if (key.contains(excludedKey) || excludedKey.contains(key)) {
                return true;
            }
        }
        return false;
    }

    public synchronized CacheEntry get(String key) {
        Cursor cursor = null;
        CacheEntry entry = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE " + "key" + " = ? ", new String[]{key});
            if (cursor.moveToFirst()) {
                entry = new CacheEntry(cursor);
            }
            // An expired row is deleted on read, so later gets for that key find nothing. remove
            // re-enters this object's monitor, which Java allows.
            if (entry != null && entry.isExpired()) {
                remove(key);
                entry = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return entry;
    }

    public synchronized boolean remove(String key) {
        boolean result = false;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // True only when at least one row was deleted.
            int count = db.delete(tableName, "key" + " = ? ", new String[]{key});
            if (count > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
