/*
 * Receives ISignInCallbacks transactions and dispatches each by code. Code 101 reads an account
 * and a status for ぁ(account, status), code 102 reads a status for ぁ(status), and code 103 reads a
 * status for 〩(status). Handled codes write an empty exception reply and return true, and other
 * codes return false with no reply.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class u303b extends com.google.android.gms.internal.u3029.u3041_2 implements ISignInCallbacks {
	public u303b() {
		super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
	}

	@Override
	protected final boolean ぁ(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
		switch (i) {
			case 101:
				// Java evaluates arguments left to right, so the account is read from the parcel
				// before the status.
				ぁ(com.google.android.gms.internal.u3029.u3038.ぁ(parcel, GoogleSignInAccount.CREATOR), com.google.android.gms.internal.u3029.u3038.ぁ(parcel, Status.CREATOR));
				break;
			case 102:
				ぁ(com.google.android.gms.internal.u3029.u3038.ぁ(parcel, Status.CREATOR));
				break;
			case 103:
				〩(com.google.android.gms.internal.u3029.u3038.ぁ(parcel, Status.CREATOR));
				break;
			default:
				return false;
		}
		// This runs only after the handler returns, so a handler that throws gets no reply written
		// here.
		parcel2.writeNoException();
		return true;
	}
	
}
