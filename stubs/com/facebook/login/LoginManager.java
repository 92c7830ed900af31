package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Stand-in for Facebook Login's LoginManager (Facebook login is a sign-in service that can't be
 * had here): a login opens the stand-in login screen for a result, and the callback registered on
 * the CallbackManager receives it.
 */
public class LoginManager {

    /** The request code Facebook Login uses for its login screen. */
    public static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_PERMISSIONS = "facebook.permissions";

    private static final LoginManager INSTANCE = new LoginManager();

    private ArrayList<String> requestedPermissions = new ArrayList<>();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_TOKEN);
            if (resultCode == Activity.RESULT_CANCELED && token == null) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK || token == null) {
                callback.onError(new FacebookException("Login failed"));
            } else {
                AccessToken accessToken = new AccessToken(token, data.getStringExtra(FacebookActivity.EXTRA_USER_ID));
                callback.onSuccess(new LoginResult(accessToken, new HashSet<>(requestedPermissions)));
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        requestedPermissions = new ArrayList<>(permissions);
        Intent intent = new Intent(fragment.requireContext(), FacebookActivity.class)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, requestedPermissions);
        fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
