/*
 * Turns a raw IBinder into a u3038, reusing a same-process implementation when the binder offers
 * one and otherwise wrapping it in the u303c proxy.
 */
package com.google.android.gms.internal.u3041;

import android.os.IBinder;
import android.os.IInterface;

public abstract class u3006 extends u3029 implements u3038 {
    public static u3038 ぁ(IBinder iBinder) {
        // A null binder yields null, not a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(
                "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (queryLocalInterface instanceof u3038) {
            return (u3038) queryLocalInterface;
        }
        return new u303c(iBinder);
    }
}
