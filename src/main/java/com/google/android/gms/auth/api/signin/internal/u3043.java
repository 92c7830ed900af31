/*
 * Backs two service entry points, and each first requires the binder caller to be Google Play
 * services. The first loads the saved default account from Storage and builds a
 * GoogleSignInClient, then revokes access or signs out. The second passes the application context
 * to another helper.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.util.UidVerifier;

public final class u3043 extends u3005 {
    private final Context ぁ;

    public u3043(Context applicationContext) {
        this.ぁ = applicationContext;
    }

    @Override
    public final void ぁ() {
        // The check runs before any storage is read, so a rejected caller gets only the
        // SecurityException.
        〹();
        Storage signInStorage = Storage.getInstance(this.ぁ);
        GoogleSignInAccount account = signInStorage.getSavedDefaultGoogleSignInAccount();
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        // Saved options are read only when an account exists; otherwise the client is built from
        // DEFAULT_SIGN_IN.
        if (account != null) {
            defaultOptions = signInStorage.getSavedDefaultGoogleSignInOptions();
        }
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this.ぁ, defaultOptions);
        // With a saved account access is revoked, and with none the client only signs out.
        if (account != null) {
            signInClient.revokeAccess();
        } else {
            signInClient.signOut();
        }
    }

    @Override
    public final void 〩() {
        〹();
        u3032.ぁ(this.ぁ).ぁ();
    }

    // Only Google Play services may call into this service.
    private final void 〹() {
        if (!UidVerifier.isGooglePlayServicesUid(this.ぁ, Binder.getCallingUid())) {
            // The 52 passed to StringBuilder is just an initial capacity, so longer messages still
            // build correctly.
            int callingUid = Binder.getCallingUid();
            String sb = new StringBuilder(52).append("Calling UID ").append(callingUid).append(" is not Google Play services.")
                    .toString();
            throw new SecurityException(sb);
        }
    }
}
