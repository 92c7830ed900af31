package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.UUID;

/**
 * Stand-in for Google Sign-In's sign-in screen (play-services-auth, a sign-in service that can't
 * be had here): it signs in whoever asks, as one local Google account kept for this install, and
 * returns that account at once.
 */
public class SignInHubActivity extends Activity {

    public static final String EXTRA_SERVER_CLIENT_ID = "signIn.serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "signIn.requestEmail";
    private static final String PREFS = "google_sign_in_stand_in";

    /** Drops the local account, as revoking access does. */
    public static void forgetAccount(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        boolean withEmail = getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false);
        GoogleSignInAccount account = new GoogleSignInAccount(id, "google-" + id,
                withEmail ? id + "@example.com" : null, "Google user");
        setResult(RESULT_OK, account.writeTo(new Intent()));
        finish();
    }
}
