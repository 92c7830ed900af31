/*
 * Empty interface with no members; the binder base u3041_2 in this package declares a static field
 * of this type.
 */
package com.google.android.gms.internal.base;

public interface u3039 {
}
