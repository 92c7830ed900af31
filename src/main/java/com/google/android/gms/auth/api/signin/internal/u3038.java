/*
 * Gives all three ISignInCallbacks methods bodies that throw UnsupportedOperationException, so a
 * subclass overrides only the callback it expects, and u303b supplies the binder dispatch that
 * calls them.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class u3038 extends u303b {
	@Override
	public void ぁ(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException {
		// A callback that no subclass overrides therefore ends in this exception.
		throw new UnsupportedOperationException();
	}

	@Override
	public void ぁ(Status status) throws RemoteException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void 〩(Status status) throws RemoteException {
		throw new UnsupportedOperationException();
	}
}
