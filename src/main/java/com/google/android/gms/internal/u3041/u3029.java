/*
 * Base Binder and IInterface type whose binder-side entry points are not implemented: asBinder and
 * onTransact both throw NoSuchMethodError on any call.
 */
package com.google.android.gms.internal.u3041;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class u3029 extends Binder implements IInterface {
    private static u303a ぁ;

    public IBinder asBinder() {
        throw new NoSuchMethodError();
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        throw new NoSuchMethodError();
    }
}
