package com.google.android.gms.u3029;

import android.content.Context;
import android.os.Looper;

final class u3029 extends com.google.android.gms.common.api.u3041_2.u3041_3 {
    u3029() {
    }

    public final com.google.android.gms.common.api.u3041_2.u3006 ぁ(Context context, Looper looper, com.google.android.gms.common.internal.u303a clientSettings, Object obj, com.google.android.gms.common.api.u303a.u3041_2 connectionCallbacks, com.google.android.gms.common.api.u303a.u3029 connectionFailedListener) {
        // A non-null obj of any other type throws ClassCastException here.
        u3041_2 advertisingOptions = (u3041_2) obj;
        // A null options object falls back to the shared default u3041_2.ぁ, so the client never
        // gets null.
        if (advertisingOptions == null) {
            advertisingOptions = u3041_2.ぁ;
        }
        return new com.google.android.gms.u3029.u3041.u3041_2(context, looper, true, clientSettings, advertisingOptions, connectionCallbacks, connectionFailedListener);
    }
}
