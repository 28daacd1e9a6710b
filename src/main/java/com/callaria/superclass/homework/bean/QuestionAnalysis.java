/*
 * Holds one analysis entry of a question (text, audio, image and video references, status, type,
 * deduct and version). Gson fills it from the JSON keys named in @SerializedName, and Android's
 * Parcel mechanism copies it between components. CREATOR calls the protected Parcel constructor,
 * which must read fields in exactly the order writeToParcel writes them: audio, deduct, image, id,
 * status, text, type, version, video. Nullable Integers are encoded two ways. Status and type
 * carry a presence byte, so null survives the copy, while deduct and version are written through
 * their getters, so null arrives on the other side as 0.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class QuestionAnalysis implements Parcelable {

    protected QuestionAnalysis(Parcel in) {
        // Each read here mirrors the matching write in writeToParcel; reordering either side
        // shifts every later field and corrupts the rebuilt object.
        mAudio = in.readParcelable(Audio.class.getClassLoader());
        // Deduct is present in the parcel as a plain int with no presence byte, so an object whose
        // deduct was null before parceling comes back with 0.
        mDeduct = in.readInt();
        mImage = in.readParcelable(Image.class.getClassLoader());
        mId = in.readString();
        // A 0 byte means the writer had a null status and no int follows; any other byte is
        // followed by the value, e.g. status 3 is read as byte 1 and then int 3.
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
        mVersion = in.readInt();
        mVideo = in.readParcelable(Video.class.getClassLoader());
    }

    public static final Creator<QuestionAnalysis> CREATOR = new Creator<QuestionAnalysis>() {
        @Override
        public QuestionAnalysis createFromParcel(Parcel in) {
            return new QuestionAnalysis(in);
        }

        @Override
        public QuestionAnalysis[] newArray(int size) {
            return new QuestionAnalysis[size];
        }
    };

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

    @Nullable
    public Audio getAudio() {
        return mAudio;
    }

    @NonNull
    public Integer getDeduct() {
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
        // Going through getDeduct turns a null field into 0, which keeps the stream aligned with
        // the unconditional readInt in the constructor.
        dest.writeInt(getDeduct());
        dest.writeParcelable(mImage, flags);
        dest.writeString(mId);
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
        dest.writeInt(getVersion());
        dest.writeParcelable(mVideo, flags);
    }
}
