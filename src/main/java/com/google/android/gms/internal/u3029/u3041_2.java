/*
 * Base for service-side binder stubs. The constructor attaches the stub under its descriptor.
 * Codes above 16777215 go to Binder first, and user codes must carry the matching token. Anything
 * still unhandled goes to ぁ, which subclasses override.
 */
package com.google.android.gms.internal.u3029;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class u3041_2 extends Binder implements IInterface {
    private static u303a ぁ;

    protected u3041_2(String str) {
        attachInterface(this, str);
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above the user range go to the framework; the rest must carry this interface's token
        boolean z = i > 16777215 ? super.onTransact(i, parcel, parcel2, i2) : false;
        if (z) {
            return true;
        }
        // Code 1 must carry the token; code 16777216 skips the check when Binder leaves it
        // unhandled.
        if (i <= 16777215) {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return ぁ(i, parcel, parcel2, i2);
    }

    protected boolean ぁ(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Returning false reports the code as unhandled.
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
