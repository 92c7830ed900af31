/*
 * Binds the operation base type to u3023 clients and passes u3041_2.〸 and the given client to the
 * superclass.
 */
package com.google.android.gms.auth.api.signin.internal;

abstract class u3031<R extends com.google.android.gms.common.api.u3034> extends com.google.android.gms.common.api.internal.u303a.u3041_2<R, u3023> {
	public u3031(com.google.android.gms.common.api.u303a googleApiClient) {
		super(com.google.android.gms.auth.api.u3041_2.〸, googleApiClient);
	}
}
