/*
 * Declares an empty interface with no methods or constants.
 */
package com.google.android.gms.auth.api.u3039;

public interface u3041_2 {
}
