package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, a sign-in service that
 * can't be had here). Its sign-in intent opens the stand-in sign-in screen.
 */
public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options.getServerClientId())
                .putExtra(SignInHubActivity.EXTRA_REQUEST_EMAIL, options.isEmailRequested());
    }

    /** The stand-in keeps no signed-in session, so there is nothing to end. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }

    /** Forgets the local account kept for this install: the next sign-in makes a new one. */
    public Task<Void> revokeAccess() {
        SignInHubActivity.forgetAccount(context);
        return Tasks.forResult(null);
    }
}
