package com.google.android.gms.internal.u3029;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for the SMS retriever service: the start call sends the result callback as code 1.
 */
final class u3006 extends u3039 implements u303c {
    u3006(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
    }

    @Override
    public final void ぁ(u3034 callback) throws RemoteException {
        Parcel parcel = ぁ();
        u3038.ぁ(parcel, callback);
        ぁ(1, parcel);
    }
}
