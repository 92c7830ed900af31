package com.facebook;

/**
 * Stand-in for Facebook Login's AccessToken (Facebook login is a sign-in service that can't be had
 * here).
 */
public class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
