package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, a sign-in service that
 * can't be had here). Its sign-in intent opens the stand-in sign-in screen with the options.
 */
public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class).putExtra(SignInHubActivity.EXTRA_OPTIONS, options);
    }

    /** Ends the signed-in session kept in play-services-base's sign-in Storage. */
    public Task<Void> signOut() {
        Storage.getInstance(context).clear();
        return Tasks.forResult(null);
    }

    /** Signs out and forgets the local account kept for this install: the next sign-in makes a new one. */
    public Task<Void> revokeAccess() {
        Storage.getInstance(context).clear();
        SignInHubActivity.forgetAccount(context);
        return Tasks.forResult(null);
    }
}
