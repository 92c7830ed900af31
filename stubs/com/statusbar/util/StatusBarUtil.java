package com.statusbar.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the status-bar helper library the app calls as com.statusbar.util.StatusBarUtil
 * (no registry serves it): colours the status bar.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Sets the status bar to color darkened by a black layer of the given alpha (0 to 255).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        float keep = 1f - Math.max(0, Math.min(255, statusBarAlpha)) / 255f;
        window.setStatusBarColor(Color.rgb(Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep)));
    }
}
