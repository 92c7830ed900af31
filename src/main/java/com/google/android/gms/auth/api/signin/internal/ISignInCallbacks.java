/*
 * Declares three binder callbacks that carry either a Status alone or an account with a Status;
 * u303b maps codes 101 to 103 onto them.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface ISignInCallbacks extends IInterface {
	void 〩(Status status) throws RemoteException;

	void ぁ(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException;

	void ぁ(Status status) throws RemoteException;
}
