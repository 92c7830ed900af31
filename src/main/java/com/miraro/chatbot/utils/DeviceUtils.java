package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * Screen-cutout ("notch") checks for the FAQ popup's margins, by vendor, and the navigation bar
 * height the FAQ tabs leave out in landscape.
 */
public class DeviceUtils {

    /** Height of the navigation bar in pixels; set by measure(). */
    public static int navigationBarHeight;

    /**
     * Reads the system's navigation bar height for this device.
     */
    public static void measure(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        navigationBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Android 9 and later report the cutout on the window; false before the window is attached.
     */
    public static boolean hasNotchAndroidP(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        DisplayCutout cutout = getCutout(activity);
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    private static DisplayCutout getCutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    /**
     * {top, side} insets of the cutout in pixels; zeros without one.
     */
    public static int[] getNotchMargins(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        if (cutout == null) {
            return new int[]{0, 0};
        }
        return new int[]{cutout.getSafeInsetTop(), Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight())};
    }

    public static boolean hasVivoNotch(Context context) {
        // vivo's FtFeature answers for feature 0x20 (the notch)
        Object result = invokeStatic(context, "android.util.FtFeature", "isFeatureSupport", new Class[]{int.class}, 0x20);
        return Boolean.TRUE.equals(result);
    }

    public static boolean hasHuaweiNotch(Context context) {
        Object result = invokeStatic(context, "com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen", new Class[0]);
        return Boolean.TRUE.equals(result);
    }

    /**
     * {width, height} of a Huawei notch in pixels; zeros elsewhere.
     */
    public static int[] getHuaweiNotchSize(Context context) {
        Object result = invokeStatic(context, "com.huawei.android.util.HwNotchSizeUtil", "getNotchSize", new Class[0]);
        return result instanceof int[] ? (int[]) result : new int[]{0, 0};
    }

    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasXiaomiNotch(Context context) {
        Object result = invokeStatic(context, "android.os.SystemProperties", "getInt", new Class[]{String.class, int.class}, "ro.miui.notch", 0);
        return Integer.valueOf(1).equals(result);
    }

    /**
     * Xiaomi's notch width from its system resource; 0 elsewhere.
     */
    public static int getNotchWidth(Context context) {
        int id = context.getResources().getIdentifier("notch_width", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static Object invokeStatic(Context context, String className, String methodName, Class[] types, Object... args) {
        try {
            Class<?> cls = context.getClassLoader().loadClass(className);
            Method method = cls.getMethod(methodName, types);
            return method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
