/*
 * Lazily creates and caches one shared executor-factory instance. The first call installs the
 * default implementation, and later calls return that same object, with the class lock serializing
 * the null check so two threads cannot create two.
 */
package com.google.android.gms.common.u3029;

import java.util.concurrent.ScheduledExecutorService;

public class u3041_2 {
    private static u3041_3 ぁ;

    public interface u3041_3 {
        ScheduledExecutorService ぁ();
    }

    public static synchronized u3041_3 ぁ() {
        synchronized (u3041_2.class) {
            if (ぁ == null) {
                ぁ = new u3029();
            }
            u3041_3 executorFactory = ぁ;
            return executorFactory;
        }
    }
}
