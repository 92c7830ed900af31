/*
 * Empty interface; the Handler subclass u3034 in this package declares a static volatile field of
 * this type.
 */
package com.google.android.gms.internal.u3006;

public interface u3024 {
}
