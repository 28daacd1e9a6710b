/*
 * Holds one audio item's checksum, id, length, title and URL, mapped by Gson from the serialized
 * names, and lets it travel between Android components as a Parcelable.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class Audio implements Parcelable {

    @Nullable
    @SerializedName("checksum")
    private String mChecksum;

    @Nullable
    @SerializedName("id")
    private String mId;

    @Nullable
    @SerializedName("length")
    private Integer mLength;

    @Nullable
    @SerializedName("title")
    private String mTitle;

    @Nullable
    @SerializedName("url")
    private String mUrl;


    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change to one side must
     * be made to the other.
     */
    protected Audio(Parcel in) {
        mChecksum = in.readString();
        mId = in.readString();
        // Length is read as a plain int, so a null length comes back as 0 after a parcel round
        // trip.
        mLength = in.readInt();
        mTitle = in.readString();
        mUrl = in.readString();
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    @Nullable
    public String getChecksum() {
        return mChecksum;
    }

    @Nullable
    public String getId() {
        return mId;
    }

    @NonNull
    public Integer getLength() {
        // Never null: a missing length reads as 0.
        return mLength == null ? 0 : mLength;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public void setChecksum(@Nullable String checksum) {
        mChecksum = checksum;
    }

    public void setId(@Nullable String id) {
        mId = id;
    }

    public void setLength(@Nullable Integer length) {
        mLength = length;
    }

    public void setTitle(@Nullable String title) {
        mTitle = title;
    }

    public void setUrl(@Nullable String url) {
        mUrl = url;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mChecksum);
        dest.writeString(mId);
        // Writes through getLength so that a null length is written as 0, matching the int read in
        // the constructor.
        dest.writeInt(getLength());
        dest.writeString(mTitle);
        dest.writeString(mUrl);
    }
}
