package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth, a sign-in service that
 * can't be had here): the account the stand-in sign-in screen hands back in its result intent.
 */
public class GoogleSignInAccount {

    static final String EXTRA_ID = "googleSignInAccount.id";
    static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    static final String EXTRA_EMAIL = "googleSignInAccount.email";
    static final String EXTRA_DISPLAY_NAME = "googleSignInAccount.displayName";

    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Writes this account into a result intent. */
    public Intent writeTo(Intent intent) {
        return intent.putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_ID_TOKEN, idToken)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_DISPLAY_NAME, displayName);
    }

    /** The account in a result intent, or null when it holds none (sign-in cancelled). */
    static GoogleSignInAccount readFrom(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_ID) == null) {
            return null;
        }
        return new GoogleSignInAccount(intent.getStringExtra(EXTRA_ID),
                intent.getStringExtra(EXTRA_ID_TOKEN),
                intent.getStringExtra(EXTRA_EMAIL),
                intent.getStringExtra(EXTRA_DISPLAY_NAME));
    }
}
