package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for Google Sign-In's sign-in screen (play-services-auth, a sign-in service that can't
 * be had here): it signs in whoever asks, as one local Google account kept for this install, and
 * returns that account at once (play-services-base's GoogleSignInAccount, built from its JSON
 * form, with an ID token when the options ask for one), saved in base's sign-in Storage.
 */
public class SignInHubActivity extends Activity {

    public static final String EXTRA_OPTIONS = "config";
    private static final String PREFS = "google_sign_in_stand_in";

    /** Drops the local account, as revoking access does. */
    public static void forgetAccount(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions options = getIntent().getParcelableExtra(EXTRA_OPTIONS);
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        try {
            JSONObject json = new JSONObject().put("id", id).put("displayName", "Google user")
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("obfuscatedIdentifier", id);
            JSONArray scopes = new JSONArray();
            for (Scope scope : options.getScopes()) {
                scopes.put(scope.getScopeUri());
                if ("email".equals(scope.getScopeUri())) {
                    json.put("email", id + "@example.com");
                }
            }
            json.put("grantedScopes", scopes);
            if (options.isIdTokenRequested()) {
                json.put("tokenId", "google-" + id);
            }
            GoogleSignInAccount account = GoogleSignInAccount.zaa(json.toString());
            Storage.getInstance(this).saveDefaultGoogleSignInAccount(account, options);
            setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
