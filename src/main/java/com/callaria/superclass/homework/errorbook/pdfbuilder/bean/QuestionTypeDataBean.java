/*
 * Holds one piece of question content, which may be text, an image, audio or video, together with
 * its item id, status, type, version and deduction. Gson parses it, and it is passed between
 * components as a Parcelable. The parcel constructor must read fields in the same order
 * writeToParcel writes them. Nullable integers are handled in two ways: status and type carry a
 * presence byte so null survives, while deduct and version are written through their getters and
 * come back as 0.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.homework.bean.Audio;
import com.callaria.superclass.homework.bean.Image;
import com.callaria.superclass.homework.bean.Video;
import com.google.gson.annotations.SerializedName;

/**
 * 问题的格式
 */
public class QuestionTypeDataBean implements Parcelable {
    @SerializedName("audio")
    @Nullable
    private Audio mAudio; //音频类型
    @SerializedName("deduct")
    @Nullable
    private Integer mDeduct; //扣分
    @SerializedName("image")
    @Nullable
    private Image mImage; //图片类型
    @SerializedName("itemId")
    @Nullable
    private String mId; //题目中的元素id
    @SerializedName("status")
    @Nullable
    private Integer mStatus; //题目状态
    @SerializedName("text")
    @Nullable
    private String mText; //文本类型
    @SerializedName("type")
    @Nullable
    private Integer mType; //元素的类型
    @SerializedName("version")
    @Nullable
    private Integer mVersion; //题目内容的版本
    @SerializedName("video")
    @Nullable
    private Video mVideo; //视频类型

    /**
     * Media objects are read with their own class loaders so that their CREATOR can be found. The
     * flag bytes before status and type decide whether an int follows. For example, a null type
     * was written as the byte 0 alone, so reading goes straight on to the version int.
     */
    protected QuestionTypeDataBean(Parcel in) {
        mAudio = in.readParcelable(Audio.class.getClassLoader());
        mDeduct = in.readInt();
        mImage = in.readParcelable(Image.class.getClassLoader());
        mId = in.readString();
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

    /**
     * The order here is the parcel format: audio, deduct, image, id, status flag and value, text,
     * type flag and value, version, video. Adding a field means adding it at the same place in the
     * constructor.
     */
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
        dest.writeInt(getVersion());
        dest.writeParcelable(mVideo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionTypeDataBean> CREATOR = new Creator<QuestionTypeDataBean>() {
        @Override
        public QuestionTypeDataBean createFromParcel(Parcel in) {
            return new QuestionTypeDataBean(in);
        }

        @Override
        public QuestionTypeDataBean[] newArray(int size) {
            return new QuestionTypeDataBean[size];
        }
    };

    @Nullable
    public Audio getAudio() {
        return mAudio;
    }

    public void setAudio(@Nullable Audio audio) {
        mAudio = audio;
    }

    /**
     * Returns 0 when no deduction was given, which matches what a parcel round trip stores.
     */
    @NonNull
    public Integer getDeduct() {
        return mDeduct == null ? 0 : mDeduct;
    }

    public void setDeduct(@Nullable Integer deduct) {
        mDeduct = deduct;
    }

    @Nullable
    public Image getImage() {
        return mImage;
    }

    public void setImage(@Nullable Image image) {
        mImage = image;
    }

    @Nullable
    public String getId() {
        return mId;
    }

    public void setId(@Nullable String id) {
        mId = id;
    }

    /**
     * Unlike deduct and version, status and type have no default, so callers must handle null.
     */
    @Nullable
    public Integer getStatus() {
        return mStatus;
    }

    public void setStatus(@Nullable Integer status) {
        mStatus = status;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    public void setText(@Nullable String text) {
        mText = text;
    }

    @Nullable
    public Integer getType() {
        return mType;
    }

    public void setType(@Nullable Integer type) {
        mType = type;
    }

    /**
     * A missing version reads as 0 here and is written as 0 to a parcel.
     */
    @NonNull
    public Integer getVersion() {
        return mVersion == null ? 0 : mVersion;
    }

    public void setVersion(@Nullable Integer version) {
        mVersion = version;
    }

    @Nullable
    public Video getVideo() {
        return mVideo;
    }

    public void setVideo(@Nullable Video video) {
        mVideo = video;
    }
}
