/*
 * Base for binder proxies that holds the remote IBinder and its interface descriptor. Callers
 * build a request with n_, write their arguments, then pass it to ぁ, which sends it and returns
 * the reply parcel for them to read and recycle.
 */
package com.google.android.gms.internal.u3041;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class u3041_2 implements IInterface {
    private final IBinder ぁ;
    private final String 〩;

    protected u3041_2(IBinder IBinder, String str) {
        this.ぁ = IBinder;
        this.〩 = str;
    }

    public IBinder asBinder() {
        return this.ぁ;
    }

    protected final Parcel n_() {
        Parcel obtain = Parcel.obtain();
        // The descriptor token goes first so the receiving side can check which interface the call
        // is meant for.
        obtain.writeInterfaceToken(this.〩);
        return obtain;
    }

    protected final Parcel ぁ(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.ぁ.transact(i, parcel, obtain, 0);
            // Rethrows any exception that the remote side wrote into the reply.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is released before rethrowing. The finally block
            // frees the request on every path, so callers must not reuse it.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
