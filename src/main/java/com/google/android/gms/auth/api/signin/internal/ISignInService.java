/*
 * Declares two binder calls that each take a callbacks object and sign-in options; u3021 sends
 * them as codes 102 and 103.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public interface ISignInService extends IInterface {
	void 〩(ISignInCallbacks iSignInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException;

	void ぁ(ISignInCallbacks iSignInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException;
}
