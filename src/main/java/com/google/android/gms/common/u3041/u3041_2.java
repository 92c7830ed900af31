/*
 * Logs to android.util.Log under one tag, putting a fixed bracketed prefix in front of every
 * message and formatting arguments with String.format in Locale.US. The lowest loggable level for
 * the tag is found once, at construction. Verbose and debug calls check that level, while info,
 * warning, error and wtf calls log without it.
 */
package com.google.android.gms.common.u3041;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

public class u3041_2 {
    private final String 〩;
    private final int 〺;
    private final String ぁ;
    private final GmsLogger 〹;

    public u3041_2(String tag, String... prefixStrings) {
        this(tag, buildPrefix(prefixStrings));
    }

    private u3041_2(String tag, String messagePrefix) {
        this.〩 = messagePrefix;
        this.ぁ = tag;
        this.〹 = new GmsLogger(tag);
        // lowest level (VERBOSE..ASSERT) that is loggable for the tag
        int i = 2;
        // Starts at VERBOSE (2) and stops at the first level Log.isLoggable accepts. For a tag
        // loggable from INFO the result is 4. If no level up to ASSERT (7) is accepted, the result
        // is 8, so the level check fails for every level.
        while (7 >= i && !Log.isLoggable(this.ぁ, i)) {
            i++;
        }
        this.〺 = i;
    }

    /**
     * Example: {"a","b"} gives "[a,b] ", and no strings gives "". The comma test depends on the
     * builder holding only "[" before the first element. An empty first string leaves the length
     * at 1, so {"", "b"} gives "[b] ".
     */
    private static String buildPrefix(String[] prefixStrings) {
        String emptyPrefix = "";
        if (prefixStrings.length == 0) {
            return emptyPrefix;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('[');
        int length = prefixStrings.length;
        int i = 0;
        while (i < length) {
            String prefixString = prefixStrings[i];
            int currentLength = stringBuilder.length();
            int addComma = 1;
            if (currentLength <= addComma) {
                addComma = 0;
            }
            if (addComma != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(prefixString);
            i++;
        }
        stringBuilder.append(']');
        stringBuilder.append(' ');
        return stringBuilder.toString();
    }

    /**
     * True when the level is at or above the threshold found at construction.
     */
    public boolean ぁ(int level) {
        return this.〺 <= level;
    }

    public void ぁ(String msg, Object... args) {
        if (ぁ(2)) {
            Log.v(this.ぁ, 〆(msg, args));
        }
    }

    public void 〩(String msg, Object... args) {
        if (ぁ(3)) {
            Log.d(this.ぁ, 〆(msg, args));
        }
    }

    public void 〹(String msg, Object... args) {
        // No threshold check happens here, so the message is formatted and passed to Log on every
        // call.
        Log.i(this.ぁ, 〆(msg, args));
    }

    public void 〺(String msg, Object... args) {
        Log.w(this.ぁ, 〆(msg, args));
    }

    public void 〸(String msg, Object... args) {
        Log.e(this.ぁ, 〆(msg, args));
    }

    public void ぁ(String msg, Throwable tr, Object... args) {
        Log.e(this.ぁ, 〆(msg, args), tr);
    }

    public void 〩(String msg, Throwable tr, Object... args) {
        Log.wtf(this.ぁ, 〆(msg, args), tr);
    }

    public void ぁ(Throwable tr) {
        Log.wtf(this.ぁ, tr);
    }

    protected String 〆(String msg, Object... args) {
        // Formatting runs only when arguments are given, so a message containing % with no
        // arguments passes through unchanged. With arguments, a format mismatch throws from
        // String.format.
        if (args != null && args.length > 0) {
            msg = String.format(Locale.US, msg, args);
        }
        return this.〩.concat(msg);
    }
}
