package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The support screens find their layouts, views, strings and drawables by name at run time (the
 * "aihelp_" resources), so that the host app may restyle them. Ids found are kept until init().
 */
public class ResourceLookup {

    private static final Map<String, Integer> cache = new HashMap<>();

    /**
     * Drops the ids found so far, as a new screen or language may resolve them anew.
     */
    public static void init() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * The id of the resource of that type ("id", "layout", "string", "drawable", "style"...) and
     * name in the app's package; 0 when there is none.
     */
    public static int getResId(Context context, String type, String name) {
        if (context == null || name == null) {
            return 0;
        }
        String key = type + "/" + name;
        synchronized (cache) {
            Integer id = cache.get(key);
            if (id != null) {
                return id;
            }
        }
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id != 0) {
            synchronized (cache) {
                cache.put(key, id);
            }
        }
        return id;
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, "layout", name);
    }

    public static int getStyleId(Context context, String name) {
        return getResId(context, "style", name);
    }

    /**
     * The string in the given support language ("en", "zh_CN"...), whatever the device's.
     */
    public static String getLocalizedString(Context context, String language, int resId) {
        if (context == null || resId == 0) {
            return "";
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(ActivityUtils.getLocaleCode(language));
        return context.createConfigurationContext(configuration).getResources().getString(resId);
    }

    /**
     * Shows the activity's texts in the given locale from now on.
     */
    public static void applyLocale(Activity activity, Locale locale) {
        if (activity == null || locale == null) {
            return;
        }
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        init();
    }
}
