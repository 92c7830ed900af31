/*
 * Declares two binder calls that take no arguments; u3005 routes transaction codes 1 and 2 to
 * them.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRevocationService extends IInterface {
	
	void 〩() throws RemoteException;
	void ぁ() throws RemoteException;
	
}
