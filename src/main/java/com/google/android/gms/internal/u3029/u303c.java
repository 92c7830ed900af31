/*
 * Service interface with one call, which takes a u3034 callback.
 */
package com.google.android.gms.internal.u3029;

import android.os.IInterface;
import android.os.RemoteException;

public interface u303c extends IInterface {
    void ぁ(u3034 callback) throws RemoteException;
}
