package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's GoogleAuthProvider (firebase-auth is not served).
 */
public final class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken != null ? idToken : accessToken);
    }
}
