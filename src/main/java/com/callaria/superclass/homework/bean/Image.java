/*
 * Describes an image by checksum, size, id, thumbnail URL and full URL, parsed from JSON through
 * Gson and passed between components as a Parcelable. The Parcel constructor and writeToParcel use
 * the same field order. Width and height are written through their getters, so a null size is
 * parcelled as 0 and comes back as 0, not null.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class Image implements Parcelable {

    @SerializedName("checksum")
    @Nullable
    private String mChecksum;
    @SerializedName("height")
    @Nullable
    private Integer mHeight;
    @SerializedName("id")
    @Nullable
    private String mId;
    @SerializedName("thumbnailUrl")
    @Nullable
    private String mThumbnailUrl;
    @SerializedName("url")
    @Nullable
    private String mUrl;
    @SerializedName("width")
    @Nullable
    private Integer mWidth;

    /**
     * Reads in the order writeToParcel writes: checksum, height, id, thumbnail URL, URL, width.
     * Height and width carry no presence byte, so after unparcelling they are never null.
     */
    protected Image(Parcel in) {
        mChecksum = in.readString();
        mHeight = in.readInt();
        mId = in.readString();
        mThumbnailUrl = in.readString();
        mUrl = in.readString();
        mWidth = in.readInt();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Nullable
    public String getChecksum() {
        return mChecksum;
    }

    @NonNull
    public Integer getHeight() {
        // A missing height reads as 0, the same value a parcelled null height becomes.
        return mHeight == null ? 0 : mHeight;
    }

    @Nullable
    public String getId() {
        return mId;
    }

    @Nullable
    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    @NonNull
    public Integer getWidth() {
        // A missing width reads as 0, like getHeight.
        return mWidth == null ? 0 : mWidth;
    }

    public void setChecksum(@Nullable String checksum) {
        this.mChecksum = checksum;
    }

    public void setHeight(@Nullable Integer height) {
        this.mHeight = height;
    }

    public void setId(@Nullable String id) {
        this.mId = id;
    }

    public void setThumbnailUrl(@Nullable String thumbnailUrl) {
        this.mThumbnailUrl = thumbnailUrl;
    }

    public void setUrl(@Nullable String url) {
        this.mUrl = url;
    }

    public void setWidth(@Nullable Integer width) {
        this.mWidth = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: an image with height null and width 640 is written as height 0 and width 640, and
     * is read back with those two numbers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mChecksum);
        dest.writeInt(getHeight());
        dest.writeString(mId);
        dest.writeString(mThumbnailUrl);
        dest.writeString(mUrl);
        dest.writeInt(getWidth());
    }
}
