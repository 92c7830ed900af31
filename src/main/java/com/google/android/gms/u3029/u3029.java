/*
 * Api client builder that creates a SignInClientImpl from the options object supplied when the API
 * is requested. buildClient casts that object to SignInOptions and passes context, looper,
 * settings and both callbacks straight through, along with a fixed true flag.
 */
package com.google.android.gms.u3029;

import android.content.Context;
import android.os.Looper;

final class u3029 extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    u3029() {
    }

    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object obj, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Throws ClassCastException if the caller passed any non-null object that is not a
        // SignInOptions.
        com.google.android.gms.signin.SignInOptions advertisingOptions = (com.google.android.gms.signin.SignInOptions) obj;
        // A null options object falls back to the shared default SignInOptions.DEFAULT, so the
        // client never gets null.
        if (advertisingOptions == null) {
            advertisingOptions = com.google.android.gms.signin.SignInOptions.DEFAULT;
        }
        return new com.google.android.gms.signin.internal.SignInClientImpl(context, looper, true, clientSettings, advertisingOptions, connectionCallbacks, connectionFailedListener);
    }
}
