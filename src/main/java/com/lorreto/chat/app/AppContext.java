package com.lorreto.chat.app;

import android.content.Context;

/**
 * The application context, as some callers name it: the one AppState holds.
 */
public final class AppContext {

    private AppContext() {
    }

    public static Context getContext() {
        return AppState.getAppContext();
    }
}
