/*
 * Forwards the 〩(Status) callback to the wrapped u3027's 〩; the other two callbacks still throw as
 * they do in u3038.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class u3035 extends u3038 {
	private final u3027 ぁ;

	u3035(u3027 silentSignInOperation) {
		this.ぁ = silentSignInOperation;
	}

	@Override
	public final void 〩(Status status) throws RemoteException {
		this.ぁ.〩(status);
	}
}
