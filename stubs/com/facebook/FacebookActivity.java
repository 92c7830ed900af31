package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for Facebook Login's login screen (Facebook login is a sign-in service that can't be
 * had here): it signs in whoever asks, as one local Facebook user kept for this install, and
 * returns an access token for that user at once.
 */
public class FacebookActivity extends Activity {

    public static final String EXTRA_TOKEN = "facebook.accessToken";
    public static final String EXTRA_USER_ID = "facebook.userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("facebook_login_stand_in", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user_id", userId).apply();
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_TOKEN, "facebook-" + userId)
                .putExtra(EXTRA_USER_ID, userId));
        finish();
    }
}
