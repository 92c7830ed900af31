package com.google.android.gms.auth.api.signin;

/**
 * The sign-in API contract that signin.internal.u3034 implements; it declares no members.
 */
public interface u3029 {
}
