package com.lorreto.chat.app;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide state: the application context (set once by PitpatApplication.onCreate) and a few
 * flags the app reads from anywhere.
 */
public final class AppState {

    /** The application context; null until {@link #init(Application)}. */
    public static Context appContext;

    /** True while a purchase screen is shown: notifications stay quiet meanwhile. */
    private static volatile boolean adjustEnabled;
    /** Attribution network reported by Adjust. */
    private static volatile String adjustNetwork;
    /** Shown-once guard of the notification settings prompt. */
    private static volatile boolean paidFlag;
    private static volatile boolean chatFlag;

    private AppState() {
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isAdjustEnabled() {
        return adjustEnabled;
    }

    public static void setAdjustEnabled(boolean enabled) {
        adjustEnabled = enabled;
    }

    public static void setAdjustNetwork(String network) {
        adjustNetwork = network;
    }

    public static boolean isPaidFlag() {
        return paidFlag;
    }

    public static void setPaidFlag(boolean flag) {
        paidFlag = flag;
    }

    /** True while a chat screen is open: incoming IM messages then raise no notification. */
    public static boolean isChatFlag() {
        return chatFlag;
    }

    public static void setChatFlag(boolean flag) {
        chatFlag = flag;
    }
}
