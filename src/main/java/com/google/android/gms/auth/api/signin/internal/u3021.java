/*
 * Sends the two ISignInService calls across an IBinder. Each method gets a Parcel from the
 * inherited ぁ(), passes it to u3038.ぁ with the callbacks and then with the options, and hands it
 * to the inherited ぁ(int, Parcel) with its own code: 102 for ぁ and 103 for 〩. u3023 creates this
 * class only when the binder has no local ISignInService.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class u3021 extends com.google.android.gms.internal.u3029.u3039 implements ISignInService {
	u3021(IBinder iBinder) {
		// This descriptor string is the same one u3023 passes to queryLocalInterface and returns
		// from 〩().
		super(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
	}

	@Override
	public final void ぁ(ISignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException {
		Parcel parcel = ぁ();
		com.google.android.gms.internal.u3029.u3038.ぁ(parcel, callbacks);
		com.google.android.gms.internal.u3029.u3038.ぁ(parcel, options);
		ぁ(102, parcel);
	}

	@Override
	public final void 〩(ISignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException {
		// This method matches ぁ above step for step and differs only in code 103.
		Parcel parcel = ぁ();
		com.google.android.gms.internal.u3029.u3038.ぁ(parcel, callbacks);
		com.google.android.gms.internal.u3029.u3038.ぁ(parcel, options);
		ぁ(103, parcel);
	}
}
