/*
 * Adapter over one zzz supplied at construction. Each ぁ overload passes its arguments to the zza
 * overload with the same parameter types, and the class keeps no other state.
 */
package com.google.android.gms.measurement.u3041;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzz;

/**
 * Forwards each call unchanged to the wrapped zzz.
 */
public class u3041_2 {
    /**
     * Never null-checked, so a null zzz fails with a NullPointerException on the first call.
     */
    private final zzz ぁ;

    public u3041_2(zzz fileUploader) {
        this.ぁ = fileUploader;
    }

    public void ぁ(String str, String str2, Bundle bundle) {
        this.ぁ.zza(str, str2, bundle);
    }

    public void ぁ(String str, String str2, Object obj) {
        this.ぁ.zza(str, str2, obj);
    }

    public final void ぁ(boolean z) {
        this.ぁ.zza(z);
    }
}
