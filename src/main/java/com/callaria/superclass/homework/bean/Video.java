/*
 * Describes a video: cover address, id, play length, play address and fid, plus an optional
 * VideoParams with playback and signing values. Both classes are Gson-filled Parcelables. Fields
 * without a serialized name, namely videoPlayDto and every VideoParams field, bind to JSON keys
 * equal to their Java names. Unlike several sibling beans, the length stays nullable through a
 * parcel round trip, because it uses writeValue and readValue.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Video info. The parcel holds cover url, id, length, url and fid, followed by the nested VideoParams.
 */
public final class Video implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name to rebuild a Video from a parcel or to
     * allocate arrays of it.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    // 封面地址
    @SerializedName("coverUrl")
    @Nullable
    private String mCoverUrl;

    // 视频id
    @SerializedName("id")
    @Nullable
    private String mId;

    // 播放时长
    @SerializedName("length")
    @Nullable
    private Integer mLength;


    // 视频地址
    @SerializedName("url")
    @Nullable
    private String mUrl;

    // 视频id
    @SerializedName("fid")
    private String mfid;

    /**
     * Has no annotation, so Gson reads the JSON key videoPlayDto. The field may stay null, and
     * getVideoPlayDto then returns null.
     */
    private VideoParams videoPlayDto;

    /**
     * Must match writeToParcel: two strings, the boxed length, two more strings, then the nested
     * params.
     */
    protected Video(Parcel in) {
        this.mCoverUrl = in.readString();
        this.mId = in.readString();
        // readValue pairs with writeValue, which writes a type tag before the value. A length of
        // 90 is written as the Integer tag followed by 90, and a null is written as the null tag,
        // which reads back as null.
        this.mLength = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mUrl = in.readString();
        this.mfid = in.readString();
        this.videoPlayDto = in.readParcelable(VideoParams.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getCoverUrl() {
        return mCoverUrl;
    }

    @Nullable
    public String getId() {
        return mId;
    }

    /**
     * A null length reads as 0 here, even though the field itself keeps the null.
     */
    @NonNull
    public Integer getLength() {
        return mLength == null ? 0 : mLength;
    }

    public String getMfid() {
        return mfid;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public VideoParams getVideoPlayDto() {
        return videoPlayDto;
    }

    public void setCoverUrl(@Nullable String coverUrl) {
        this.mCoverUrl = coverUrl;
    }

    public void setId(@Nullable String id) {
        this.mId = id;
    }

    public void setLength(@Nullable Integer length) {
        this.mLength = length;
    }

    public void setMfid(String mfid) {
        this.mfid = mfid;
    }

    public void setUrl(@Nullable String url) {
        this.mUrl = url;
    }

    public void setVideoPlayDto(VideoParams videoPlayDto) {
        this.videoPlayDto = videoPlayDto;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mId);
        // Uses writeValue rather than writeInt so that a null length can be written at all, since
        // writeInt would unbox it and throw.
        dest.writeValue(this.mLength);
        dest.writeString(this.mUrl);
        dest.writeString(this.mfid);
        // Written last, so the constructor reads it last. A null params object goes out as null
        // and comes back as null.
        dest.writeParcelable(this.videoPlayDto, flags);
    }

    /**
     * Playback parameters with no null defaults. partnerId and timestamp are primitive longs, so a
     * missing JSON key leaves them at 0, while the string fields stay null.
     */
    public static class VideoParams implements Parcelable {
        /**
         * Its Creator rebuilds the nested params when Video's constructor calls readParcelable.
         */
        public static final Creator<VideoParams> CREATOR = new Creator<VideoParams>() {
            @Override
            public VideoParams createFromParcel(Parcel source) {
                return new VideoParams(source);
            }

            @Override
            public VideoParams[] newArray(int size) {
                return new VideoParams[size];
            }
        };

        private String expiresIn;
        private String fid;
        private String isEncrypted;
        private long partnerId;
        private String sign;
        private long timestamp;
        private String userNumber;
        private String userRole;
        private String vid;
        private String lessonId;

        /**
         * Reads in writeToParcel's order, which is not the declaration order: sign comes after vid
         * here, not after partnerId. Adding or moving a field means keeping both methods in step.
         */
        protected VideoParams(Parcel in) {
            this.expiresIn = in.readString();
            this.fid = in.readString();
            this.isEncrypted = in.readString();
            // Each long is read with readLong to match writeLong. Reading one as an int would
            // shift every later value.
            this.partnerId = in.readLong();
            this.timestamp = in.readLong();
            this.userNumber = in.readString();
            this.userRole = in.readString();
            this.vid = in.readString();
            this.sign = in.readString();
            this.lessonId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Getters return raw values with no defaulting, so any string may be null.
         */
        public String getExpiresIn() {
            return expiresIn;
        }

        public String getFid() {
            return fid;
        }

        public String getIsEncrypted() {
            return isEncrypted;
        }

        public String getLessonId() {
            return lessonId;
        }

        public long getPartnerId() {
            return partnerId;
        }

        public String getSign() {
            return sign;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public String getUserRole() {
            return userRole;
        }

        public String getVid() {
            return vid;
        }

        public void setExpiresIn(String expiresIn) {
            this.expiresIn = expiresIn;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setIsEncrypted(String isEncrypted) {
            this.isEncrypted = isEncrypted;
        }

        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }

        public void setPartnerId(long partnerId) {
            this.partnerId = partnerId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        /**
         * Parcel layout: expiresIn, fid, isEncrypted, partnerId, timestamp, userNumber, userRole,
         * vid, sign, lessonId. The constructor follows this list, not the field declarations.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.expiresIn);
            dest.writeString(this.fid);
            dest.writeString(this.isEncrypted);
            dest.writeLong(this.partnerId);
            dest.writeLong(this.timestamp);
            dest.writeString(this.userNumber);
            dest.writeString(this.userRole);
            dest.writeString(this.vid);
            dest.writeString(this.sign);
            dest.writeString(this.lessonId);
        }

    }

}
