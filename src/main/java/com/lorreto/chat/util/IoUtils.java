package com.lorreto.chat.util;

import java.io.Closeable;

public final class IoUtils {

    private IoUtils() {
    }

    /** Closes c, ignoring null and any failure. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
