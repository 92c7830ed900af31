/*
 * Client-side proxy for u3038 that sends each call as a binder transaction through u3041_2, with
 * code 1 fetching a string and code 2 sending and receiving a boolean.
 */
package com.google.android.gms.internal.u3041;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class u303c extends u3041_2 implements u3038 {
    u303c(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    public final String ぁ() throws RemoteException {
        // The helper recycles the request parcel, so this method must recycle only the returned
        // reply, after reading it.
        Parcel transactRequest = ぁ(1, n_());
        String readString = transactRequest.readString();
        transactRequest.recycle();
        return readString;
    }

    public final boolean ぁ(boolean z) throws RemoteException {
        Parcel newRequestParcel = n_();
        u3039.ぁ(newRequestParcel, true);
        Parcel transactRequest = ぁ(2, newRequestParcel);
        // Any nonzero int in the reply reads as true.
        boolean readBoolean = u3039.ぁ(transactRequest);
        transactRequest.recycle();
        return readBoolean;
    }
}
