/*
 * Empty interface; the binder base u303c in this package declares a static field of this type.
 */
package com.google.android.gms.internal.u3023;

public interface u3023 {
}
