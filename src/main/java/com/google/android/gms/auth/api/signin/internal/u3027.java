/*
 * Issues the 〩 call on the connected u3023 and passes a u3035 that wraps this operation along with
 * the client's 〹() options; ぁ(Status) returns the Status itself as the result.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class u3027 extends u3031 {
	u3027(com.google.android.gms.common.api.u303a googleApiClient) {
		super(googleApiClient);
	}

	@Override
	protected final void ぁ(com.google.android.gms.common.api.u3041_2.u3029 anyClient) throws RemoteException {
		u3023 signInClient = (u3023) anyClient;
		((ISignInService) signInClient.ぃ()).〩(new u3035(this), signInClient.〹());
	}

	@Override
	protected final com.google.android.gms.common.api.u3034 ぁ(Status status) {
		return status;
	}
}
