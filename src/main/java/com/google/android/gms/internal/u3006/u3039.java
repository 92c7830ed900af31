/*
 * Empty interface; the binder base u3041_2 in this package declares a static field of this type.
 */
package com.google.android.gms.internal.u3006;

public interface u3039 {
}
