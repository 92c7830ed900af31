/*
 * Turns a Parcel into a SignInConfiguration. It loops over tagged fields until the parcel position
 * reaches the bound taken at the start, keeps field 2 as the account name and field 5 as
 * GoogleSignInOptions, and builds the result from whatever was found.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class u3042 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.〩(parcel);
        // Both stay null when their field is absent, and that null goes into the constructor.
        String accountName = null;
        GoogleSignInOptions options = null;
        while (parcel.dataPosition() < size) {
            int header = SafeParcelReader.ぁ(parcel);
            int fieldId = SafeParcelReader.ぁ(header);
            if (fieldId != 2) {
                if (fieldId != 5) {
                    // Any other field id is passed to a reader call and no value is kept.
                    SafeParcelReader.〩(parcel, header);
                    continue;
                }
                options = SafeParcelReader.ぁ(parcel, header, GoogleSignInOptions.CREATOR);
                continue;
            }
            accountName = SafeParcelReader.〤(parcel, header);
        }
        SafeParcelReader.〵(parcel, size);
        return new SignInConfiguration(accountName, options);
    }
}
