/*
 * Callback the service calls with one Status; u3027 passes a u3033 as one.
 */
package com.google.android.gms.internal.u3029;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface u3034 extends IInterface {
    void ぁ(Status status) throws RemoteException;
}
