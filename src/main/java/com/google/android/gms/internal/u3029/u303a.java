/*
 * Empty interface; u3041_2 keeps a static field of this type.
 */
package com.google.android.gms.internal.u3029;

public interface u303a {
}
