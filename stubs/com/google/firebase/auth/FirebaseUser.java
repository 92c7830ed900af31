package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served, and its service can't
 * be had here). The uid follows from the provider credential, so one provider account always
 * signs in as the same user; each ID token asked for is a fresh one.
 */
public class FirebaseUser {

    private final String uid;
    private final String providerId;

    FirebaseUser(String uid, String providerId) {
        this.uid = uid;
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return providerId;
    }

    /** The provider profile is not shared with this stand-in. */
    @Nullable
    public String getDisplayName() {
        return null;
    }

    @Nullable
    public String getEmail() {
        return null;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return null;
    }

    @Nullable
    public String getPhoneNumber() {
        return null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(uid + "." + UUID.randomUUID()));
    }
}
