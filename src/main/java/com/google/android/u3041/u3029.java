/*
 * Base binder stub: it screens each incoming transaction and passes it to ぁ, which subclasses
 * override to serve their codes and report whether they handled them.
 */
package com.google.android.u3041;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class u3029 extends Binder implements IInterface {
    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range go to the system handling first
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Codes in the user range must start with this stub's interface token, which the proxy
            // writes; a mismatch makes enforceInterface throw.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // System codes that Binder's own handling rejects also reach ぁ.
        return ぁ(code, data, reply);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    protected boolean ぁ(int code, Parcel data, Parcel reply) throws RemoteException {
        throw null;
    }
}
