/*
 * Binder interface with one call that sends a Bundle and returns a Bundle, plus a local stub and a
 * remote proxy. Both sides use transaction code 1 and one interface descriptor, and Bundles cross
 * through the c helpers.
 */
package com.google.android.u3029.u3041;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.a.c;
import com.google.android.u3041.u3029;

public interface u3041_2 extends IInterface {

    public abstract class u3041_3 extends u3029 implements u3041_2 {
        /**
         * Returns null for a null binder, the object itself when the binder lives in this process
         * and implements the interface, and otherwise a proxy that marshals calls.
         */
        public static u3041_2 ぁ(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (queryLocalInterface instanceof u3041_2) {
                return (u3041_2) queryLocalInterface;
            }
            return new u3041_4(iBinder);
        }

        @Override // com.google.android.u3041.u3029
        protected final boolean ぁ(int code, Parcel data, Parcel reply) throws RemoteException {
            // Only code 1 is served: the request Bundle is read, the implementation runs, then the
            // no-exception marker and the result are written in the order the proxy reads them.
            if (code == 1) {
                Bundle installReferrer = ぁ(c.a(data, Bundle.CREATOR));
                reply.writeNoException();
                c.c(reply, installReferrer);
                return true;
            }
            return false;
        }

        public static class u3041_4 extends com.google.android.u3041.u3041_2 implements u3041_2 {
            u3041_4(IBinder binder) {
                super(binder);
            }

            @Override // com.google.android.u3029.u3041.u3041_2
            public final Bundle ぁ(Bundle bundle) throws RemoteException {
                Parcel data = ぁ();
                c.b(data, bundle);
                Parcel reply = ぁ(data);
                Bundle result = c.a(reply, Bundle.CREATOR);
                // The proxy owns the reply from the transact helper and recycles it after reading;
                // that helper recycles the request parcel.
                reply.recycle();
                return result;
            }
        }
    }

    Bundle ぁ(Bundle bundle) throws RemoteException;
}
