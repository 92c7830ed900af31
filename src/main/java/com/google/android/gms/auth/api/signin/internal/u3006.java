package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class u3006 extends androidx.loader.content.u3041_2 implements com.google.android.gms.common.api.internal.u3031 {
	private Set<com.google.android.gms.common.api.u303a> 〇;
	/**
	 * Starts with zero permits, so a wait blocks until permits are released or the timeout passes.
	 */
	private Semaphore 〵 = new Semaphore(0);

	public u3006(Context context, Set<com.google.android.gms.common.api.u303a> set) {
		super(context);
		this.〇 = set;
	}

	// Counts the clients that took this listener, then waits up to five seconds for as many permits.
	private final Void ぃ() {
		int i = 0;
		for (com.google.android.gms.common.api.u303a googleApiClient : this.〇) {
			if (googleApiClient.ぁ(this)) {
				i += 1;
			}
		}
		try {
			// The boolean result is ignored, so after five seconds the load carries on with fewer
			// permits and still returns null.
			this.〵.tryAcquire(i, 5L, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
			// Restores the interrupt flag so code further up the stack still sees the
			// interruption.
			Thread.currentThread().interrupt();
		}
		return null;
	}

	@Override
	protected final void 〦() {
		// Drops any permits left over from earlier releases so the next wait counts only new ones.
		this.〵.drainPermits();
		〧();
	}

	@Override
	public final Object 〺() {
		return ぃ();
	}
}
