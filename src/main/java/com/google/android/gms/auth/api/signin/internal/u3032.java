/*
 * Keeps one process-wide instance that caches the default account and options held in Storage. The
 * first request creates the instance from the application context and loads both saved values
 * once. ぁ() clears storage and the cached pair, and ぁ(options, account) saves the pair to storage
 * and then caches it. Both methods change the cached fields under the instance lock and only after
 * the Storage call has returned.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class u3032 {
	private static u3032 ぁ;
	private GoogleSignInAccount 〹;
	private GoogleSignInOptions 〺;
	private Storage 〩;

	private u3032(Context context) {
		this.〩 = Storage.getInstance(context);
		this.〹 = this.〩.getSavedDefaultGoogleSignInAccount();
		this.〺 = this.〩.getSavedDefaultGoogleSignInOptions();
	}

	public static synchronized u3032 ぁ(Context context) {
		u3032 createInstance;
		synchronized (u3032.class) {
			// The stored instance receives the application context, not the context the caller
			// passed in.
			createInstance = 〩(context.getApplicationContext());
		}
		return createInstance;
	}

	private static synchronized u3032 〩(Context context) {
		u3032 google;
		synchronized (u3032.class) {
			// Only the first call builds the instance, and later calls return it and ignore their
			// context.
			if (ぁ != null) {
				google = ぁ;
			} else {
				ぁ = new u3032(context);
				google = ぁ;
			}
		}
		return google;
	}

	public final synchronized void ぁ() {
		// Clears the storage first and then drops the cached account and options.
		this.〩.clear();
		this.〹 = null;
		this.〺 = null;
	}

	public final synchronized void ぁ(GoogleSignInOptions googleSignInOptions, GoogleSignInAccount googleSignInAccount) {
		// Storage is written before the fields, so if this call throws, the cache keeps the
		// previous pair.
		this.〩.saveDefaultGoogleSignInAccount(googleSignInAccount, googleSignInOptions);
		this.〹 = googleSignInAccount;
		this.〺 = googleSignInOptions;
	}
}
