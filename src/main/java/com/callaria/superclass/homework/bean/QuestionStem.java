/*
 * Holds the stem of a question with the same fields, JSON keys and Parcel layout as the other
 * question beans. It also exposes getListeningAudioUrl, which, for type 5, parses the text as a
 * JSON array and picks out an audio URL. Gson fills the fields by their @SerializedName keys.
 * CREATOR rebuilds an instance through the protected constructor, whose reads mirror
 * writeToParcel: audio, deduct, image, id, status, text, type, version, video. Status and type
 * keep null through a presence byte. Deduct and version are always written as ints, so null
 * becomes 0.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionStem implements Parcelable {

    /**
     * Lets callers build a stem directly and fill it through setters; getType and getVersion
     * report 0 until those fields are set.
     */
    public QuestionStem() {}

    protected QuestionStem(Parcel in) {
        mAudio = in.readParcelable(Audio.class.getClassLoader());
        // Read unconditionally because writeToParcel always writes getDeduct(), which turns null
        // into 0.
        mDeduct = in.readInt();
        mImage = in.readParcelable(Image.class.getClassLoader());
        mId = in.readString();
        if (in.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = in.readInt();
        }
        mText = in.readString();
        // Byte 0 restores a null type; otherwise the following int is the stored type, e.g. 5
        // arrives as byte 1 and then int 5.
        if (in.readByte() == 0) {
            mType = null;
        } else {
            mType = in.readInt();
        }
        mVersion = in.readInt();
        mVideo = in.readParcelable(Video.class.getClassLoader());
    }


    public static final Creator<QuestionStem> CREATOR = new Creator<QuestionStem>() {
        @Override
        public QuestionStem createFromParcel(Parcel in) {
            return new QuestionStem(in);
        }

        @Override
        public QuestionStem[] newArray(int size) {
            return new QuestionStem[size];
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

    /**
     * For type 5 the text is a JSON array; returns the first network URL
     * found in an entry whose typeEnum is "audio".
     */
    @Nullable
    public String getListeningAudioUrl() {
        // getType maps a null type to 0, so a stem without a type never enters the parse and the
        // method returns null.
        if (this.getType() == 5) {
            String content = this.getText();
            // Any JSONException ends the whole search with null. This happens when the text is not
            // a JSON array, or when an audio entry lacks "content". Object entries without
            // "typeEnum" are skipped.
            try {
                JSONArray array = new JSONArray(content);
                // Entries are scanned front to back and the first qualifying URL wins. For
                // example, with [{typeEnum text}, {typeEnum audio, content x}, {typeEnum audio,
                // content an http URL}], the first entry is skipped, x is rejected as not a
                // network URL and the third entry's URL is returned.
                for (int i = 0, length = array.length(); i < length; i++) {
                    Object object = array.get(i);
                    // Entries that are not objects, such as plain strings or numbers, are passed
                    // over.
                    if (object instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) object;
                        if ("audio".equals(jsonObject.optString("typeEnum"))) {
                            content = jsonObject.getString("content");
                            // isNetworkUrl accepts http and https URLs; any other content, e.g. a
                            // relative path, is skipped and the loop moves on to later entries.
                            if (URLUtil.isNetworkUrl(content)) {
                                return content;
                            }
                        }
                    }
                }
            } catch (JSONException ignored) { }
        }
        // Reached when the type is not 5, when no audio entry holds a network URL, or after a
        // JSONException.
        return null;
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
        dest.writeParcelable(this.mAudio, flags);
        dest.writeInt(this.getDeduct());
        dest.writeParcelable(this.mImage, flags);
        dest.writeString(this.mId);
        if (this.mStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mStatus);
        }
        dest.writeString(this.mText);
        if (this.mType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mType);
        }
        // Written via the getter, so a null version goes out as 0 and the constructor's
        // unconditional readInt stays aligned.
        dest.writeInt(this.getVersion());
        dest.writeParcelable(this.mVideo, flags);
    }
}
