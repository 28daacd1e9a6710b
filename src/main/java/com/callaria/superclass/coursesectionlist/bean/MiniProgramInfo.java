/*
 * Carries a url and an id for a mini-program jump, and can travel through a Parcel.
 */
package com.callaria.superclass.coursesectionlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniProgramInfo implements Parcelable {

    public String url;
    public String wxId;

    /**
     * Reads url before wxId, the same order writeToParcel writes them; reordering either side
     * would swap the two values.
     */
    protected MiniProgramInfo(Parcel in) {
        url = in.readString();
        wxId = in.readString();
    }

    public static final Creator<MiniProgramInfo> CREATOR = new Creator<MiniProgramInfo>() {
        @Override
        public MiniProgramInfo createFromParcel(Parcel in) {
            return new MiniProgramInfo(in);
        }

        @Override
        public MiniProgramInfo[] newArray(int size) {
            return new MiniProgramInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(wxId);
    }
}
