package com.google.android.gms.auth.api.u3029;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.u3024;
import com.google.android.gms.common.api.internal.u3038;
import com.google.android.gms.common.internal.u303a;

/**
 * Builder that creates the connection client when the API is used.
 */
final class u3039 extends com.google.android.gms.common.api.u3041_2.u3041_3 {

    @Override
    public final com.google.android.gms.common.api.u3041_2.u3006 ぁ(Context context, Looper looper, u303a clientSettings,
            Object apiOptions, u3038 callbacks, u3024 connectionFailedListener) {
        // The options are cast, but the client is built without them.
        com.google.android.gms.common.api.u3041_2.u303a.u303a_2 smsRetrieverOptions =
                (com.google.android.gms.common.api.u3041_2.u303a.u303a_2) apiOptions;
        com.google.android.gms.internal.u3029.u3024 client = new com.google.android.gms.internal.u3029.u3024(context,
                looper, clientSettings, callbacks, connectionFailedListener);
        return client;
    }
}
