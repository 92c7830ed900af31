/*
 * Forwards the ぁ(Status) callback to the wrapped u3024's 〩; the other two callbacks keep u3038's
 * throwing bodies.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class u3033 extends u3038 {
	private final u3024 ぁ;

	u3033(u3024 signInOperation) {
		this.ぁ = signInOperation;
	}

	@Override
	public final void ぁ(Status status) throws RemoteException {
		this.ぁ.〩(status);
	}
}
