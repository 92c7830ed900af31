/*
 * Base binder proxy holding the remote binder and the interface descriptor written into every
 * request. Subclasses take a request parcel from ぁ(), add arguments, send it with ぁ(Parcel), and
 * must recycle the returned reply themselves.
 */
package com.google.android.u3041;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class u3041_2 implements IInterface {
    private final IBinder ぁ;
    private final String 〩;

    protected final Parcel ぁ() {
        Parcel obtain = Parcel.obtain();
        // The token lets the remote stub's enforceInterface accept the call.
        obtain.writeInterfaceToken(this.〩);
        return obtain;
    }

    // Sends the request as transaction 1 and returns the reply; the request parcel is always recycled
    protected final Parcel ぁ(Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.ぁ.transact(1, parcel, obtain, 0);
            // Rethrows an exception the remote side wrote into the reply.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // On failure the reply is recycled here because the caller never receives it.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    protected u3041_2(IBinder iBinder) {
        this.ぁ = iBinder;
        this.〩 = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.ぁ;
    }
}
