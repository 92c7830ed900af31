/*
 * Decides whether the app runs as an instant app and caches the answer with the application
 * context it was computed for. A call with a different application context recomputes it; from O
 * on PackageManager answers directly.
 */
package com.google.android.gms.common.u3039;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public class u3041_2 {
    private static Context ぁ;
    private static Boolean 〩;

    public static synchronized boolean ぁ(Context context) {
        boolean result;
        synchronized (u3041_2.class) {
            Context applicationContext = context.getApplicationContext();
            // Contexts are compared by identity, not equals.
            if (ぁ == null || 〩 == null || ぁ != applicationContext) {
                // If a lookup below throws, the cached value stays null and the next call tries
                // again.
                〩 = null;
                if (PlatformVersion.isAtLeastO()) {
                    〩 = applicationContext.getPackageManager().isInstantApp();
                } else {
                    // Before O, the presence of the runtime class on the class loader
                    // counts as an instant app.
                    try {
                        // Only loading the class matters; success means true and
                        // ClassNotFoundException means false.
                        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                        〩 = true;
                    } catch (ClassNotFoundException e) {
                        〩 = false;
                    }
                }
                ぁ = applicationContext;
                result = 〩;
            } else {
                result = 〩;
            }
        }
        return result;
    }
}
