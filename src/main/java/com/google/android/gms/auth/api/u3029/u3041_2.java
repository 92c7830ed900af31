/*
 * Static factory that returns a new client of the abstract type for the given context on each
 * call.
 */
package com.google.android.gms.auth.api.u3029;

import android.content.Context;

import com.google.android.gms.internal.u3029.u3026;

public final class u3041_2 {
    public static u3029 ぁ(Context context) {
        return new u3026(context);
    }
}
