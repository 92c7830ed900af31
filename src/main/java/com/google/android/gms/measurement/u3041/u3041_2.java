package com.google.android.gms.measurement.u3041;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.u303c;

/**
 * Forwards each call unchanged to the wrapped u303c.
 */
public class u3041_2 {
    private final u303c ぁ;

    public u3041_2(u303c fileUploader) {
        this.ぁ = fileUploader;
    }

    public void ぁ(String str, String str2, Bundle bundle) {
        this.ぁ.ぁ(str, str2, bundle);
    }

    public void ぁ(String str, String str2, Object obj) {
        // Always passes true as the fourth argument.
        this.ぁ.ぁ(str, str2, obj, true);
    }

    public final void ぁ(boolean z) {
        this.ぁ.ぁ(z);
    }
}
