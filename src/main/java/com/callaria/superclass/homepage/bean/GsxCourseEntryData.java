/*
 * Holds one Gson-mapped flag, hasClazz, and makes it Parcelable. writeToParcel stores the flag as
 * a single byte, 1 or 0, and the Parcel constructor reads any nonzero byte back as true, so both
 * sides must keep the same one-field layout.
 */
package com.callaria.superclass.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GsxCourseEntryData implements Parcelable {

    @SerializedName("hasClazz")
    public boolean hasClazz;


    protected GsxCourseEntryData(Parcel in) {
        hasClazz = in.readByte() != 0;
    }

    public static final Creator<GsxCourseEntryData> CREATOR = new Creator<GsxCourseEntryData>() {
        @Override
        public GsxCourseEntryData createFromParcel(Parcel in) {
            return new GsxCourseEntryData(in);
        }

        @Override
        public GsxCourseEntryData[] newArray(int size) {
            return new GsxCourseEntryData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a byte and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasClazz ? 1 : 0));
    }
}
