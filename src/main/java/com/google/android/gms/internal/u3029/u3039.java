/*
 * Base for client-side binder proxies. A subclass takes a parcel from ぁ(), which already holds the
 * interface token, writes its arguments, and hands it with a transaction code to ぁ(int, Parcel).
 * That method sends it, rethrows any remote exception and recycles both parcels.
 */
package com.google.android.gms.internal.u3029;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class u3039 implements IInterface {
    private final IBinder ぁ;
    private final String 〩;

    protected u3039(IBinder iBinder, String str) {
        this.ぁ = iBinder;
        this.〩 = str;
    }

    @Override
    public IBinder asBinder() {
        return this.ぁ;
    }

    protected final Parcel ぁ() {
        Parcel obtain = Parcel.obtain();
        // A stub such as u3041_2 checks this token with enforceInterface.
        obtain.writeInterfaceToken(this.〩);
        return obtain;
    }

    protected final void ぁ(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Flags 0 makes a blocking call that waits for the reply.
            this.ぁ.transact(i, parcel, obtain, 0);
            // Rethrows an exception that the remote side wrote into the reply.
            obtain.readException();
        } finally {
            // The caller's parcel is recycled here too, so it must not be used after this call.
            parcel.recycle();
            obtain.recycle();
        }
    }
}
