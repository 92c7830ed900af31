/*
 * Declares a public final class that implements u3029 and adds no members.
 */
package com.google.android.gms.auth.api.signin.internal;

public final class u3034 implements com.google.android.gms.auth.api.signin.u3029 {
}
