package com.callaria.superclass.base.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Deep copies of Parcelable models: the object is written to a Parcel and read back through its own CREATOR,
 * so the copy shares nothing with the original.
 */
public final class ParcelableUtils {

    private ParcelableUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T copy(T source) {
        if (source == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(source, 0);
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(source.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
