/*
 * Configures a client for the ISignInService binder interface and holds the options its calls
 * send. The constructor starts a builder from a copy of the given options, or from the no-argument
 * builder when they are null. It passes u3039.u3029.ぁ() to builder.〩 and each scope from
 * clientSettings.〸() to builder.ぁ, then stores the built result in 〸, which 〹() returns.
 * ぁ(IBinder) turns the connected binder into an ISignInService, and u3024 and u3027 read 〹() when
 * they issue their calls.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

public final class u3023 extends com.google.android.gms.common.internal.u3034 {
	private final GoogleSignInOptions 〸;

	public u3023(Context context, Looper looper, com.google.android.gms.common.internal.u303a clientSettings, GoogleSignInOptions signInOptions, com.google.android.gms.common.api.u303a.u3041_2 connectionCallbacks, com.google.android.gms.common.api.u303a.u3029 connectionFailedCallbacks) {
		super(context, looper, 91, clientSettings, connectionCallbacks, connectionFailedCallbacks);
		GoogleSignInOptions.u3041_2 builder;
		// A null signInOptions is accepted, and only the starting point of the builder changes.
		if (signInOptions != null) {
			builder = new GoogleSignInOptions.u3041_2(signInOptions);
		} else {
			builder = new GoogleSignInOptions.u3041_2();
		}
		builder.〩(com.google.android.gms.internal.u3039.u3029.ぁ());
		// Adds every scope requested in the client settings to the options.
		if (!clientSettings.〸().isEmpty()) {
			for (Scope scope : clientSettings.〸()) {
				builder.ぁ(scope);
			}
		}
		// 〸 is assigned only here, so every call to 〹() returns this same instance.
		this.〸 = builder.〺();
	}

	public final GoogleSignInOptions 〹() {
		return this.〸;
	}

	@Override
	protected final IInterface ぁ(IBinder iBinder) {
		// A null binder gives null and no proxy is built.
		if (iBinder == null) {
			return null;
		}
		IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
		// queryLocalInterface returns non-null when the binder's object lives in this process, and
		// that object is then used directly without a u3021 proxy.
		return queryLocalInterface instanceof ISignInService ? (ISignInService) queryLocalInterface : new u3021(iBinder);
	}

	@Override
	protected final String 〩() {
		return "com.google.android.gms.auth.api.signin.internal.ISignInService";
	}

	@Override
	public final int 〺() {
		return 12451000;
	}

	@Override
	protected final String ぁ() {
		// The descriptor in 〩() and this action string are the values the superclass receives for
		// this interface.
		return "com.google.android.gms.auth.api.signin.service.START";
	}
}
