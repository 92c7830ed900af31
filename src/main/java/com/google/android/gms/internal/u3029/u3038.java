package com.google.android.gms.internal.u3029;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class u3038 {
    private static final ClassLoader ぁ = u3038.class.getClassLoader();

    private u3038() {
    }

    /**
     * Always consumes the four-byte flag, even when the result is null.
     */
    public static <T extends Parcelable> T ぁ(Parcel parcel, Parcelable.Creator<T> creator) {
        // A leading zero marks an absent value
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /**
     * A null interface is still written as a null binder, so the reader sees the slot.
     */
    public static void ぁ(Parcel parcel, IInterface iInterface) {
        if (iInterface == null) {
            parcel.writeStrongBinder(null);
        } else {
            parcel.writeStrongBinder(iInterface.asBinder());
        }
    }
}
