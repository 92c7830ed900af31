/*
 * Static shortcuts that resolve strings, plurals, colors, drawables and dimensions through the
 * application context from AppState, which must be set before any call. dpToPx and getScreenWidth
 * give pixel values.
 */
package com.lorreto.chat.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorreto.chat.app.AppState;

public final class ResourceUtils {
    public static String getString(int resId) {
        return AppState.getAppContext().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        String text = AppState.getAppContext().getString(resId);
        return String.format(text, args);
    }

    public static String getQuantityString(int resId, long count) {
        // The count is narrowed to int and used both to pick the plural form and as the format
        // argument.
        return AppState.getAppContext().getResources().getQuantityString(resId, (int) count, (int) count);
    }
    public static int getColor(int resId) {
        return ContextCompat.getColor(AppState.getAppContext(), resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(AppState.getAppContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppState.getAppContext(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return AppState.getAppContext().getResources().getDimensionPixelSize(resId);
    }

    public static int dpToPx(float dp) {
        // Uses the system display density and adds 0.5 before truncating, which rounds; 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, so 26 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return AppState.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }
}
