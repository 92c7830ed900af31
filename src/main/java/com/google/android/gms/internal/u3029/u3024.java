/*
 * Binds to the SMS retriever API service as a GmsClient. It supplies the start action and the
 * descriptor, turns the bound IBinder into a u303c, and reports the three features in u3029.〺 as
 * the API's features.
 */
package com.google.android.gms.internal.u3029;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class u3024 extends GmsClient {
    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // With no binder there is no service interface, so null is returned.
        if (iBinder == null) {
            return null;
        }
        // The descriptor matches getServiceDescriptor, so a local object is found only when the
        // service lives in this process.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        // A local u303c is used as it is; any other binder is wrapped in a new u3006.
        return queryLocalInterface instanceof u303c ? (u303c) queryLocalInterface : new u3006(iBinder);
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    public final Feature[] getApiFeatures() {
        return u3029.〺;
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    public u3024(Context context, Looper looper, ClientSettings clientSettings, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 126, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
