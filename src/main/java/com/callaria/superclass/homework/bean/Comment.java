/*
 * One comment item holding optional audio, image, video and text, plus id, local id, status, type,
 * version and deduct values; Gson fills it, and it is sent between components as a Parcelable. The
 * constructor and writeToParcel must agree field by field. Nested media use writeParcelable, and
 * status and type carry a presence byte so that null survives. Deduct and version are written
 * through their getters, so null turns into 0.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class Comment implements Parcelable {

    @Nullable
    @SerializedName("audio")
    private Audio mAudio;

    @Nullable
    @SerializedName("deduct")
    private Integer mDeduct;

    @Nullable
    @SerializedName("image")
    private Image mImage;

    @Nullable
    @SerializedName("itemId")
    private String mId;

    @Nullable
    @SerializedName("localId")
    private String mLocalId;

    @Nullable
    @SerializedName("status")
    private Integer mStatus;

    @Nullable
    @SerializedName("text")
    private String mText;

    @Nullable
    @SerializedName("type")
    private Integer mType;

    @Nullable
    @SerializedName("version")
    private Integer mVersion;

    @Nullable
    @SerializedName("video")
    private Video mVideo;


    protected Comment(Parcel in) {
        // readParcelable uses each nested class's loader so Audio, Image and Video can be rebuilt;
        // a null written for one reads back as null.
        mAudio = in.readParcelable(Audio.class.getClassLoader());
        // Deduct has no presence marker, so a null deduct comes back as 0 here.
        mDeduct = in.readInt();
        mImage = in.readParcelable(Image.class.getClassLoader());
        mId = in.readString();
        mLocalId = in.readString();
        // A 0 byte marks a null status; any other byte means an int follows.
        if (in.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = in.readInt();
        }
        mText = in.readString();
        if (in.readByte() == 0) {
            mType = null;
        } else {
            mType = in.readInt();
        }
        // Like deduct, version has no marker, so a null version comes back as 0.
        mVersion = in.readInt();
        mVideo = in.readParcelable(Video.class.getClassLoader());
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Nullable
    public Audio getAudio() {
        return mAudio;
    }

    @NonNull
    public Integer getDeduct() {
        // Never null: a missing deduct reads as 0.
        return mDeduct == null ? 0 : mDeduct;
    }

    @Nullable
    public String getId() {
        return mId;
    }

    @Nullable
    public Image getImage() {
        return mImage;
    }

    @Nullable
    public String getLocalId() {
        return mLocalId;
    }

    @Nullable
    public Integer getStatus() {
        return mStatus;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    @Nullable
    public Integer getType() {
        return mType;
    }

    @NonNull
    public Integer getVersion() {
        // Never null: a missing version reads as 0.
        return mVersion == null ? 0 : mVersion;
    }

    @Nullable
    public Video getVideo() {
        return mVideo;
    }

    public void setAudio(@Nullable Audio audio) {
        mAudio = audio;
    }

    public void setDeduct(@Nullable Integer deduct) {
        mDeduct = deduct;
    }

    public void setId(@Nullable String id) {
        mId = id;
    }

    public void setImage(@Nullable Image image) {
        mImage = image;
    }

    public void setLocalId(@Nullable String localId) {
        mLocalId = localId;
    }

    public void setStatus(@Nullable Integer status) {
        mStatus = status;
    }

    public void setText(@Nullable String text) {
        mText = text;
    }

    public void setType(@Nullable Integer type) {
        mType = type;
    }

    public void setVersion(@Nullable Integer version) {
        mVersion = version;
    }

    public void setVideo(@Nullable Video video) {
        mVideo = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAudio, flags);
        dest.writeInt(getDeduct());
        dest.writeParcelable(mImage, flags);
        dest.writeString(mId);
        dest.writeString(mLocalId);
        // Status is written as a marker byte and then the value: status 3 writes 1 then 3, while
        // null writes only 0, which the constructor reads back as null.
        if (mStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mStatus);
        }
        dest.writeString(mText);
        if (mType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mType);
        }
        // Written through getVersion, so the int read back in the constructor always has a value.
        dest.writeInt(getVersion());
        dest.writeParcelable(mVideo, flags);
    }
}
