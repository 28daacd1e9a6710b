package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class QuestionOption implements Parcelable {

    public static final Creator<QuestionOption> CREATOR = new Creator<QuestionOption>() {
        @Override
        public QuestionOption createFromParcel(Parcel source) {
            return new QuestionOption(source);
        }

        @Override
        public QuestionOption[] newArray(int size) {
            return new QuestionOption[size];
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

    /**
     * Field reads must follow writeToParcel one for one; a mismatch shifts every later value and
     * can make readParcelable fail.
     */
    protected QuestionOption(Parcel in) {
        mAudio = in.readParcelable(Audio.class.getClassLoader());
        // Always a plain int in the stream, because writeToParcel sends getDeduct(); a null deduct
        // therefore returns as 0.
        mDeduct = in.readInt();
        mImage = in.readParcelable(Image.class.getClassLoader());
        mId = in.readString();
        // Byte 0 means status was null and nothing else was written for it. Otherwise an int
        // follows, e.g. status 2 arrives as byte 1 and then int 2.
        if (in.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = in.readInt();
        }
        mText = in.readString();
        // Type uses the same presence-byte scheme as status, so a null type is restored as null
        // here even though getType later reports it as 0.
        if (in.readByte() == 0) {
            mType = null;
        } else {
            mType = in.readInt();
        }
        mVersion = in.readInt();
        mVideo = in.readParcelable(Video.class.getClassLoader());
    }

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
        // Returns 0 for a missing type, so callers see no difference between null and an explicit
        // 0.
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
        // getDeduct is used instead of the field so null is written as 0 and the constructor's
        // unconditional readInt stays aligned.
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
        // The flag byte lets the constructor restore null; writing only the int would leave the
        // reader unable to tell null from a value.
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
