package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In's GoogleSignIn entry point (play-services-auth, a sign-in service
 * that can't be had here). The account (play-services-base's real GoogleSignInAccount) is read
 * back from the result intent of the stand-in sign-in screen.
 */
public final class GoogleSignIn {

    /** Google's status code for a sign-in the user cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;
    /** The result intent's extra holding the signed-in account. */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * The signed-in account, or a task failed with ApiException when the intent holds none.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(account);
    }
}
