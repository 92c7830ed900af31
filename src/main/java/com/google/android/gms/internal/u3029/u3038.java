/*
 * Static Parcel helpers. A nullable Parcelable is written as an int flag (0 absent, 1 present)
 * followed by its data, and read back through a Creator. An interface is written as its strong
 * binder.
 */
package com.google.android.gms.internal.u3029;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class u3038 {
    private static final ClassLoader ぁ = u3038.class.getClassLoader();

    /**
     * The private constructor keeps the class static-only.
     */
    private u3038() {
    }

    public static <T extends Parcelable> T ぁ(Parcel parcel, Parcelable.Creator<T> creator) {
        // A leading zero marks an absent value
        if (parcel.readInt() == 0) {
            return null;
        }
        // The Creator reads straight after the flag, so the writer must put nothing in between.
        return creator.createFromParcel(parcel);
    }

    /**
     * The counterpart of the reader above: a leading 1 before the value, 0 for null.
     */
    public static void ぁ(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags 0 writes the value with no return-value flag.
            parcelable.writeToParcel(parcel, 0);
        }
    }

    public static void ぁ(Parcel parcel, IInterface iInterface) {
        if (iInterface == null) {
            // A null interface still writes a null binder, so the reader sees an entry at this
            // position.
            parcel.writeStrongBinder(null);
        } else {
            parcel.writeStrongBinder(iInterface.asBinder());
        }
    }
}
