/*
 * Rebuilds a u3041_2 from a safe-parcel. The validated header gives the end offset, fields are
 * read by id until the parcel reaches that offset, and then the object is constructed. A missing
 * field keeps its default of 0, 0 or null, and a field that appears twice keeps its last value.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class u303a implements Parcelable.Creator {
	@Override
	public final Object[] newArray(int size) {
		return new u3041_2[size];
	}
	
	// Fields 1 and 2 are ints, field 3 a bundle; other fields are skipped.
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// The returned value is the offset where this object's data ends, which the loop below
		// uses as its bound.
		int dataPosition = SafeParcelReader.validateObjectHeader(parcel);
		int i = 0;
		Bundle bundle = null;
		int i2 = 0;
		while (parcel.dataPosition() < dataPosition) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					i2 = SafeParcelReader.readInt(parcel, header);
					break;
				case 2:
					i = SafeParcelReader.readInt(parcel, header);
					break;
				case 3:
					bundle = SafeParcelReader.createBundle(parcel, header);
					break;
				default:
					// Unknown ids are skipped, so a parcel with extra fields still yields an
					// object.
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, dataPosition);
		// Field 1 becomes the first constructor argument and field 2 the second, so i2 comes
		// before i even though i is declared first.
		return new u3041_2(i2, i, bundle);
	}
}
