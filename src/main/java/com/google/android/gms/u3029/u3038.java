package com.google.android.gms.u3029;

import android.content.Context;
import android.os.Looper;

final class u3038 extends com.google.android.gms.common.api.u3041_2.u3041_3 {
    u3038() {
    }

    /**
     * Always throws NoSuchMethodError, so this builder never creates a client.
     */
    public final com.google.android.gms.common.api.u3041_2.u3006 ぁ(Context context, Looper looper, com.google.android.gms.common.internal.u303a clientSettings, Object obj, com.google.android.gms.common.api.u303a.u3041_2 connectionCallbacks, com.google.android.gms.common.api.u303a.u3029 connectionFailedListener) {
        throw new NoSuchMethodError();
    }
}
