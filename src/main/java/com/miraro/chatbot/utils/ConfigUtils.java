/*
 * Keeps one static SharedPreferences handle that init fills, and every other method reads or
 * writes a single key through it, each with a fixed default. init must run before anything is
 * stored, because writes made earlier are not queued and are lost.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The support chat's stored settings, in the shared preferences file "elva_config". Reads before
 * init answer the defaults ("" for text, 0, false, null for sets) and writes are dropped.
 */
public class ConfigUtils {

    /**
     * Stays null until init gets a non-null context, and each accessor checks it first.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        if (context != null) {
            // The application context keeps the handle valid after the passed activity is gone;
            // calling init again just opens the same file.
            preferences = context.getApplicationContext().getSharedPreferences("elva_config", Context.MODE_PRIVATE);
        }
    }

    public static void putString(String key, String value) {
        if (preferences != null) {
            // apply() writes to disk in the background, but a read right after already sees the
            // new value.
            preferences.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public static void saveInt(String key, int value) {
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public static int getInt(String key) {
        return preferences == null ? 0 : preferences.getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(String key) {
        return preferences != null && preferences.getBoolean(key, false);
    }

    public static Set<String> getStringSet(String key) {
        // Null also when the key is absent, so callers can't tell that apart from a missing init.
        return preferences == null ? null : preferences.getStringSet(key, null);
    }
}
