/*
 * Api client builder that never produces a client: buildClient ignores all of its arguments and
 * throws NoSuchMethodError on every call, so a caller reaching it gets an error instead of an
 * Api.Client.
 */
package com.google.android.gms.u3029;

import android.content.Context;
import android.os.Looper;

final class u3038 extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    u3038() {
    }

    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object obj, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        throw new NoSuchMethodError();
    }
}
