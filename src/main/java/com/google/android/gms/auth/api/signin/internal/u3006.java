package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class u3006 extends AsyncTaskLoader<Void> implements SignInConnectionListener {
	private Set<GoogleApiClient> 〇;
	/**
	 * Starts with zero permits, so a wait blocks until permits are released or the timeout passes.
	 */
	private Semaphore 〵 = new Semaphore(0);

	public u3006(Context context, Set<GoogleApiClient> set) {
		super(context);
		this.〇 = set;
	}

	// Counts the clients that took this listener, then waits up to five seconds for as many permits.
	private final Void ぃ() {
		int i = 0;
		for (GoogleApiClient googleApiClient : this.〇) {
			if (googleApiClient.maybeSignIn(this)) {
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

	// Each client that finished signing in releases one permit.
	@Override
	public final void onComplete() {
		this.〵.release();
	}

	@Override
	protected final void onStartLoading() {
		// Drops any permits left over from earlier releases so the next wait counts only new ones.
		this.〵.drainPermits();
		forceLoad();
	}

	@Override
	public final Void loadInBackground() {
		return ぃ();
	}
}
