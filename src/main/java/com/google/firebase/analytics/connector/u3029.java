/*
 * Process-wide analytics connector created once and backed by a measurement wrapper. For the
 * default app it passes the current data collection default into the measurement setup and
 * forwards each later change to the wrapper. Events and user properties reach the wrapper only if
 * every zzb check passes; a failed check drops the call silently.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzz;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.zzb;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class u3029 implements u3041_2 {
    /**
     * Volatile so the unlocked null check in ぁ sees a fully published instance from another
     * thread.
     */
    private static volatile u3041_2 〩;
    private final com.google.android.gms.measurement.u3041.u3041_2 〹;
    final Map<String, Object> ぁ;

    private u3029(com.google.android.gms.measurement.u3041.u3041_2 appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.〹 = appMeasurement;
        this.ぁ = new ConcurrentHashMap<>();
    }

    public static u3041_2 ぁ(FirebaseApp firebaseApp, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (〩 == null) {
            synchronized (u3029.class) {
                // Rechecked under the lock so two threads racing past the first check create only
                // one instance.
                if (〩 == null) {
                    // Capacity 1 fits the single key added for the default app; other apps pass an
                    // empty bundle.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // Follows later changes of the default data collection setting
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                            // Locking the class makes an event from another thread wait until the
                            // creation block has set 〩.
                            synchronized (u3029.class) {
                                ((u3029) 〩).〹.ぁ(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    〩 = new u3029(new com.google.android.gms.measurement.u3041.u3041_2(zzz.zza(context, null, null, null, bundle)));
                }
            }
        }
        return 〩;
    }

    @Override // com.google.firebase.analytics.connector.u3041_2
    public void ぁ(String origin, String name, Bundle bundle) {
        // A null bundle becomes an empty one so the checks below and the wrapper never see null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!zzb.zza(origin)) {
            return;
        }
        if (!zzb.zza(name, bundle)) {
            return;
        }
        if (!zzb.zza(origin, name, bundle)) {
            return;
        }
        zzb.zzb(origin, name, bundle);
        this.〹.ぁ(origin, name, bundle);
    }

    @Override // com.google.firebase.analytics.connector.u3041_2
    public void ぁ(String origin, String name, Object value) {
        // As with events, an invalid origin or origin and name pair ends the call without
        // forwarding.
        if (!zzb.zza(origin)) {
            return;
        }
        if (!zzb.zza(origin, name)) {
            return;
        }
        this.〹.ぁ(origin, name, value);
    }
}
