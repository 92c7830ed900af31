package com.google.android.gms.internal.u3041;

import android.os.Parcel;

public class u3039 {
    private static final ClassLoader ぁ = u3039.class.getClassLoader();

    private u3039() {
    }

    // Always writes true; the flag argument is not used.
    public static void ぁ(Parcel parcel, boolean z) {
        parcel.writeInt(1);
    }

    /**
     * Any nonzero int reads as true, so it matches the 1 written above.
     */
    public static boolean ぁ(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
