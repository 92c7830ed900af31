/*
 * Receives IRevocationService transactions: code 1 calls ぁ() and code 2 calls 〩(), and neither
 * reads the incoming parcel.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class u3005 extends com.google.android.gms.internal.u3029.u3041_2 implements IRevocationService {
	public u3005() {
		super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
	}

	@Override
	protected final boolean ぁ(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
		// Any code other than 1 or 2 returns false and calls neither method.
		if (i != 1) {
			if (i == 2) {
				〩();
				return true;
			}
			return false;
		}
		ぁ();
		return true;
	}
}
