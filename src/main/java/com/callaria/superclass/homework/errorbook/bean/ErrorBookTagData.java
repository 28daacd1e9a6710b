/*
 * Holds one error-book tag, made of a code, a description and an index, all nullable. It is filled
 * from JSON by the Gson field names and can be passed between Android components as a Parcelable.
 */
package com.callaria.superclass.homework.errorbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class ErrorBookTagData implements Parcelable {
    @Nullable
    @SerializedName("code")
    private Integer mCode;
    @Nullable
    @SerializedName("desc")
    private String mDesc;
    @Nullable
    @SerializedName("idx")
    private Integer mIdx;

    /**
     * Fields must be read in the exact order that writeToParcel writes them: desc first, then
     * code, then idx. Any mismatch shifts every later value.
     */
    protected ErrorBookTagData(Parcel in) {
        mDesc = in.readString();
        // A leading 0 byte marks a null Integer, so no int follows it. A 1 byte means the int
        // value comes next.
        if (in.readByte() == 0) {
            mCode = null;
        } else {
            mCode = in.readInt();
        }
        if (in.readByte() == 0) {
            mIdx = null;
        } else {
            mIdx = in.readInt();
        }
    }

    public static final Creator<ErrorBookTagData> CREATOR = new Creator<ErrorBookTagData>() {
        @Override
        public ErrorBookTagData createFromParcel(Parcel in) {
            return new ErrorBookTagData(in);
        }

        @Override
        public ErrorBookTagData[] newArray(int size) {
            return new ErrorBookTagData[size];
        }
    };

    @Nullable
    public Integer getCode() {
        return mCode;
    }

    @Nullable
    public String getDesc() {
        return mDesc;
    }

    @Nullable
    public Integer getIdx() {
        return mIdx;
    }

    public void setCode(@Nullable Integer code) {
        mCode = code;
    }

    public void setDesc(@Nullable String desc) {
        mDesc = desc;
    }

    public void setIdx(@Nullable Integer idx) {
        mIdx = idx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable Integer is written as a presence byte followed by its value only when present.
     * For example, code null and idx 3 write desc, 0, 1, 3.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDesc);
        if (mCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mCode);
        }
        if (mIdx == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mIdx);
        }
    }
}
