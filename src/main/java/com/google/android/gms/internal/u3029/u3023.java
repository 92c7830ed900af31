/*
 * Binder stub for the result callback: the constructor gives the interface name, and dispatch
 * decodes the Status parcelled under code 1 and hands it to the one-argument call.
 */
package com.google.android.gms.internal.u3029;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Receiving side of the SMS retriever result callback: code 1 carries the status.
 */
abstract class u3023 extends u3041_2 implements u3034 {
    u3023() {
        super("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback");
    }

    @Override
    protected final boolean ぁ(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Any other code returns false and is left unhandled here.
        if (i != 1) {
            return false;
        }
        ぁ(u3038.ぁ(parcel, Status.CREATOR));
        return true;
    }
}
