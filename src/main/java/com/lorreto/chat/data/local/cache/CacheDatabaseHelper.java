/*
 * Process-wide SQLite helper for "cache.db", which holds two tables of identical layout,
 * general_cache and elite_cache. Each row has a unique text key, a blob payload, a creation time
 * and a validity duration. init must be called with a Context before getInstance, which otherwise
 * throws, and every later init replaces the held instance. A change of schema version drops both
 * tables and recreates them, so cached rows do not survive an upgrade.
 */
package com.lorreto.chat.data.local.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cache.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Null until init runs; getInstance only reads it.
     */
    private static CacheDatabaseHelper instance;

    public static CacheDatabaseHelper getInstance() {
        synchronized (CacheDatabaseHelper.class) {
            synchronized (CacheDatabaseHelper.class) {
                if (instance == null) {
                    throw new NullPointerException("CacherDatabaseHelper should be init before use");
                }
                return instance;
            }
        }
    }

    public static void init(Context context) {
        synchronized (CacheDatabaseHelper.class) {
            synchronized (CacheDatabaseHelper.class) {
                instance = new CacheDatabaseHelper(context);
            }
        }
    }


    private CacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE on key means inserting an existing key deletes the old row and
        // writes the new one with a fresh _id, so a write to a taken key never fails on
        // uniqueness.
        db.execSQL("CREATE TABLE general_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT NOT NULL,blob BLOB NOT NULL,create_timestamp INTEGER NOT NULL,valid_duration INTEGER NOT NULL,UNIQUE (key) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE elite_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT NOT NULL,blob BLOB NOT NULL,create_timestamp INTEGER NOT NULL,valid_duration INTEGER NOT NULL,UNIQUE (key) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS general_cache");
        db.execSQL("DROP TABLE IF EXISTS elite_cache");

        onCreate(db);
    }
}
