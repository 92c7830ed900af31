/*
 * Declares a package-private final class with no fields or methods.
 */
package com.google.android.gms.auth.api.signin.internal;

final class u3022u3006u3031 {
}
