/*
 * Keeps one lazily built package helper. The static accessor delegates to a single instance whose
 * synchronized method creates the helper on first use and returns the same helper afterwards.
 */
package com.google.android.gms.common.u3039;

import android.content.Context;

public class u3039 {
    private static u3039 〩 = new u3039();
    private u3029 ぁ = null;

    private final synchronized u3029 〩(Context context) {
        if (this.ぁ == null) {
            // The application context is preferred; the given context is used only when it is
            // null.
            Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() :
                    context;
            this.ぁ = new u3029(applicationContext);
        }
        return this.ぁ;
    }

    /**
     * Contexts passed after the first call are ignored, because the helper keeps the context it
     * was created with.
     */
    public static u3029 ぁ(Context context) {
        return 〩.〩(context);
    }
}
