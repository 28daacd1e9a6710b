/*
 * Holds one answer entry of a question, with the same fields, JSON keys and Parcel layout as the
 * analysis bean: audio, deduct, image, id, status, text, type, version, video. Gson fills the
 * fields by their @SerializedName keys, and CREATOR rebuilds an instance through the protected
 * constructor, which reads in the same order writeToParcel writes. Status and type keep null
 * across parceling through a presence byte. Deduct and version are always written as ints, so null
 * becomes 0.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class QuestionAnswer implements Parcelable {

    protected QuestionAnswer(Parcel in) {
        // The reads must stay in step with writeToParcel; an extra or missing read here misplaces
        // every field after it.
        mAudio = in.readParcelable(Audio.class.getClassLoader());
        // Read unconditionally because writeToParcel always writes getDeduct(), which maps null to
        // 0.
        mDeduct = in.readInt();
        mImage = in.readParcelable(Image.class.getClassLoader());
        mId = in.readString();
        if (in.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = in.readInt();
        }
        mText = in.readString();
        // The presence byte written before type decides whether an int follows: 0 restores null, 1
        // is followed by the stored type.
        if (in.readByte() == 0) {
            mType = null;
        } else {
            mType = in.readInt();
        }
        mVersion = in.readInt();
        mVideo = in.readParcelable(Video.class.getClassLoader());
    }

    public static final Creator<QuestionAnswer> CREATOR = new Creator<QuestionAnswer>() {
        @Override
        public QuestionAnswer createFromParcel(Parcel in) {
            return new QuestionAnswer(in);
        }

        @Override
        public QuestionAnswer[] newArray(int size) {
            return new QuestionAnswer[size];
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

    @NonNull
    public Integer getType() {
        // Maps a null type to 0, so callers cannot tell a missing type from an explicit 0.
        // writeToParcel still keeps that distinction because it writes mType directly with a
        // presence byte.
        return mType == null ? 0 : mType;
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
        // Written via getVersion, so a null version is sent as 0 and matches the unconditional
        // readInt in the constructor.
        dest.writeInt(getVersion());
        dest.writeParcelable(mVideo, flags);
    }
}
