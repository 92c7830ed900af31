package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served, and its sign-in
 * service can't be had here): a provider and the token that provider issued.
 */
public class AuthCredential {

    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    String getToken() {
        return token;
    }
}
