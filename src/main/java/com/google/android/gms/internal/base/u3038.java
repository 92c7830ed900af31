/*
 * Empty interface with no members; the Handler subclass u3006 in this package declares a static
 * volatile field of this type.
 */
package com.google.android.gms.internal.base;

public interface u3038 {
}
