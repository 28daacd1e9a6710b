/*
 * Describes one item of a homework submission: optional audio and image, text, a type code and a
 * comment tag. It also holds local image and audio paths with an audio length for content kept on
 * the device, plus public version, question id, success and status fields. Gson fills the
 * annotated fields from their JSON keys and the public fields under their Java names. The parcel
 * carries no field tags, so writeToParcel and the Parcel constructor must visit the same fields in
 * the same order.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class SubmitItem implements Parcelable {
    public static final Creator<SubmitItem> CREATOR = new Creator<SubmitItem>() {
        @Override
        public SubmitItem createFromParcel(Parcel source) {
            return new SubmitItem(source);
        }

        @Override
        public SubmitItem[] newArray(int size) {
            return new SubmitItem[size];
        }
    };

    @SerializedName("audio")
    @Nullable
    private Audio mAudio;

    @SerializedName("image")
    @Nullable
    private Image mImage;

    @SerializedName("itemId")
    @Nullable
    private String mId;

    @SerializedName("localId")
    @Nullable
    private String mLocalId;

    @SerializedName("text")
    @Nullable
    private String mText;

    @SerializedName("type")
    @Nullable
    private Integer mType;

    @SerializedName("commentTag")
    @Nullable
    private String mCommentTag;

    /**
     * A plain boolean, so a missing JSON key leaves it false rather than null.
     */
    @SerializedName("isLocalSource")
    private boolean mIsLocalSource;

    @SerializedName(value = "imageLocalPath")
    private String mLocalImagePath;

    @SerializedName(value = "audioLocalPath")
    private String mLocalAudioPath;

    /**
     * A plain int, so a missing JSON key leaves 0.
     */
    @SerializedName(value = "audioLength")
    private int mLocalAudioLength;

    /**
     * These public fields have no annotation, so Gson maps them by their Java names. In the parcel
     * they follow the local audio length.
     */
    public int version;

    public String questionId;

    public boolean isSuccess;

    public int status;

    /**
     * Builds an item in code, with every field starting as null, false or 0 until a setter or
     * direct assignment fills it.
     */
    public SubmitItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public Audio getAudio() {
        return mAudio;
    }

    @Nullable
    public String getCommentTag() {
        return mCommentTag;
    }

    @Nullable
    public String getId() {
        return mId;
    }

    @Nullable
    public Image getImage() {
        return mImage;
    }

    public int getLocalAudioLength() {
        return mLocalAudioLength;
    }

    public String getLocalAudioPath() {
        return mLocalAudioPath;
    }

    @Nullable
    public String getLocalId() {
        return mLocalId;
    }

    public String getLocalImagePath() {
        return mLocalImagePath;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    /**
     * A null type reads as 0, so this getter cannot tell a missing type from type 0.
     */
    @NonNull
    public Integer getType() {
        return mType == null ? 0 : mType;
    }

    public boolean isLocalSource() {
        return mIsLocalSource;
    }

    public void setAudio(@Nullable Audio audio) {
        this.mAudio = audio;
    }

    public void setCommentTag(@Nullable String commentTag) {
        this.mCommentTag = commentTag;
    }

    public void setId(@Nullable String id) {
        this.mId = id;
    }

    public void setImage(@Nullable Image image) {
        this.mImage = image;
    }

    public void setIsLocalSource(boolean isLocalSource) {
        this.mIsLocalSource = isLocalSource;
    }

    public void setLocalAudioLength(int localAudioLength) {
        this.mLocalAudioLength = localAudioLength;
    }

    public void setLocalAudioPath(String localAudioPath) {
        this.mLocalAudioPath = localAudioPath;
    }

    public void setLocalId(@Nullable String localId) {
        this.mLocalId = localId;
    }

    public void setLocalImagePath(String localImagePath) {
        this.mLocalImagePath = localImagePath;
    }

    public void setText(@Nullable String text) {
        this.mText = text;
    }

    public void setType(@Nullable Integer type) {
        this.mType = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each nested object with its class name and writes a null
        // reference as null, so a missing audio or image is restored as null.
        dest.writeParcelable(this.mAudio, flags);
        dest.writeParcelable(this.mImage, flags);
        dest.writeString(this.mId);
        dest.writeString(this.mLocalId);
        dest.writeString(this.mText);
        // The nullable type gets a one-byte marker, 0 for null, or 1 followed by the int, so null
        // survives the round trip instead of turning into 0. For example, type 3 is written as
        // byte 1 and then int 3.
        if (mType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mType);
        }
        dest.writeString(this.mCommentTag);
        // Each boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.mIsLocalSource ? 1 : 0));
        dest.writeString(this.mLocalImagePath);
        dest.writeString(this.mLocalAudioPath);
        dest.writeInt(this.mLocalAudioLength);
        dest.writeInt(this.version);
        dest.writeString(this.questionId);
        dest.writeByte((byte) (this.isSuccess ? 1 : 0));
        dest.writeInt(this.status);
    }

    /**
     * Reads in exactly the write order. A new field must go in at the same position in both
     * methods, or every later value is read from the wrong offset.
     */
    protected SubmitItem(Parcel in) {
        // Passes each nested type's class loader so the Creator of Audio or Image can be found
        // when unparcelling.
        this.mAudio = in.readParcelable(Audio.class.getClassLoader());
        this.mImage = in.readParcelable(Image.class.getClassLoader());
        this.mId = in.readString();
        this.mLocalId = in.readString();
        this.mText = in.readString();
        // Marker 0 restores null. Any other marker means an int value follows.
        if (in.readByte() == 0) {
            mType = null;
        } else {
            mType = in.readInt();
        }
        this.mCommentTag = in.readString();
        // The local-source flag is true only for byte 1, while isSuccess below treats any nonzero
        // byte as true. Both agree on the 1 or 0 that writeToParcel emits.
        this.mIsLocalSource = in.readByte() == 1;
        this.mLocalImagePath = in.readString();
        this.mLocalAudioPath = in.readString();
        this.mLocalAudioLength = in.readInt();
        this.version = in.readInt();
        this.questionId = in.readString();
        this.isSuccess = in.readByte() != 0;
        this.status = in.readInt();
    }

}
