/*
 * Holds a version, a status code and an optional Bundle and writes them into a Parcel in
 * safe-parcel form. The accessor returns the status code, and the static CREATOR field supplies
 * the reading side.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class u3041_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<u3041_2> CREATOR = new u303a();
    private final int ぁ;
    private int 〩;
    private Bundle 〹;

    u3041_2(int version, int statusCode, Bundle extras) {
        this.ぁ = version;
        this.〩 = statusCode;
        this.〹 = extras;
    }

    public int ぁ() {
        return this.〩;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned position is handed back to finishObjectHeader, so the two calls must
        // bracket every field write.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.ぁ);
        // Field 2 goes through the accessor, so it carries the status code stored by the
        // constructor.
        SafeParcelWriter.writeInt(parcel, 2, ぁ());
        SafeParcelWriter.writeBundle(parcel, 3, this.〹, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
