/*
 * Client builder passed to the Api in this package. It casts the options and hands the context,
 * looper, settings and both callbacks to a new client's constructor.
 */
package com.google.android.gms.auth.api.u3029;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class u3039 extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
            Object apiOptions, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The cast throws ClassCastException if the options are of another type.
        Api.ApiOptions.NoOptions smsRetrieverOptions =
                (Api.ApiOptions.NoOptions) apiOptions;
        com.google.android.gms.internal.u3029.u3024 client = new com.google.android.gms.internal.u3029.u3024(context,
                looper, clientSettings, callbacks, connectionFailedListener);
        return client;
    }
}
