package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the system's display density.
 */
public class DensityUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
