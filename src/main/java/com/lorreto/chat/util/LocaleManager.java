/*
 * Tracks two locales for the app: the system locale and a user choice read from the "user_locale"
 * preference. The system locale is refreshed by a broadcast receiver on locale-change broadcasts.
 * A lazily created singleton registers that receiver with the application context, and listeners
 * in the public list get the new system locale after each change. getUserLocale prefers the saved
 * choice, and createLocalizedContext builds a context whose resources use a given locale.
 */
package com.lorreto.chat.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.lorreto.chat.app.AppState;
import com.lorreto.chat.data.local.ConfigPreferences;

import java.util.List;
import java.util.Locale;

public class LocaleManager {

    /**
     * Stays null until a caller assigns a list. The receiver skips notification while it is null
     * or empty.
     */
    public List<OnLocaleChangedListener> listeners;
    public BroadcastReceiver localeReceiver;

    public interface OnLocaleChangedListener {
        void onLocaleChanged(Locale systemLocale);
    }

    public static LocaleManager instance;

    public LocaleManager(Context appContext) {
        localeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                    // The field is updated before listeners run. They see the new value both as
                    // the argument and through the field.
                    systemLocale = getSystemLocale();
                }
                if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction()) && listeners != null && listeners.size() > 0) {
                    for (OnLocaleChangedListener listener : listeners) {
                        listener.onLocaleChanged(systemLocale);
                    }
                }
            }
        };

        if (appContext != null) {
            appContext.registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }

    public static LocaleManager getInstance() {
        // Creates the instance on first use with the application context. A null context skips
        // receiver registration.
        if (null == instance) {
            synchronized (LocaleManager.class) {
                if (null == instance) {
                    instance = new LocaleManager(AppState.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so both locales are set before the
     * receiver is registered.
     */
    public Locale systemLocale = getSystemLocale();
    public Locale userLocale = loadUserLocale();

    public static Locale getSystemLocale() {

        Locale locale = Locale.getDefault();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            LocaleList localeList = LocaleList.getDefault();

            // On API 24 and up, the first entry of the preferred locale list replaces
            // Locale.getDefault().
            locale = localeList.get(0);
        }

        return locale;
    }

    public Locale getUserLocale() {

        return null != userLocale ? userLocale : systemLocale;
    }

    public final Locale loadUserLocale() {

        Locale locale = null;
        try {

            String localeString = ConfigPreferences.getInstance().getString("user_locale");
            if (!TextUtils.isEmpty(localeString)) {
                // The whole stored string becomes the language part. A tag with a region, such as
                // "pt-BR", is not split into language and country.
                locale = new Locale(localeString);
            }
        } catch (Exception ex) {

        }
        // Any failure reading the preference leaves null, which getUserLocale maps to the system
        // locale.
        return locale;
    }

    public static Context createLocalizedContext(Context context, Locale userLocale) {

        // Works on a copy so the context's own configuration is not changed.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());

        configuration.setLocale(userLocale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and up resolve resources from the locale list, so the list is also set to
            // just the chosen locale.
            LocaleList localeList = new LocaleList(userLocale);
            configuration.setLocales(localeList);
        }

        return context.createConfigurationContext(configuration);
    }

}
