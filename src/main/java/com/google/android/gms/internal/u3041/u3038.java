/*
 * Two-call remote interface that u303c proxies and u3006 resolves from a binder.
 */
package com.google.android.gms.internal.u3041;

import android.os.IInterface;
import android.os.RemoteException;

public interface u3038 extends IInterface {
    String ぁ() throws RemoteException;

    boolean ぁ(boolean z) throws RemoteException;
}
