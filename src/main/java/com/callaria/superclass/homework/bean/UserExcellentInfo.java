/*
 * Summarises a user's standing on a piece of homework: times chosen, class number, excellent flag,
 * score, share link, the User, and a nested Rank. Gson fills it from JSON. As a Parcelable, it
 * writes its own fields and then the User and Rank through their own writeToParcel. The getters
 * for the count, flag and score replace null with 0 or FALSE, while the string and nested getters
 * may return null.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class UserExcellentInfo implements Parcelable {
    public static final Creator<UserExcellentInfo> CREATOR = new Creator<UserExcellentInfo>() {
        @Override
        public UserExcellentInfo createFromParcel(Parcel source) {
            return new UserExcellentInfo(source);
        }

        @Override
        public UserExcellentInfo[] newArray(int size) {
            return new UserExcellentInfo[size];
        }
    };

    // 精选次数
    @SerializedName("beChosenTimes")
    @Nullable
    private Integer mBeChosenTimes;

    // 班级编号
    @SerializedName("clazzNumber")
    @Nullable
    private String mClassNumber;

    // 是否精选
    @SerializedName("excellentFlag")
    @Nullable
    private Boolean mIsExcellent;

    // 得分
    @SerializedName("score")
    @Nullable
    private Integer mScore;

    // 分享地址
    @SerializedName("shareUrl")
    @Nullable
    private String mShareUrl;

    // 用户
    @SerializedName("user")
    @Nullable
    private User mUser;

    // 排名实体类
    @SerializedName("rank")
    @Nullable
    private Rank mRank;

    /**
     * Reads in the write order. The count and score come back as ints auto-boxed into their
     * fields, so a null that went out through the getters returns as 0. For the flag byte, only 1
     * gives true. The 2 written for false and the 0 written for null both read as false, which
     * matches what getExcellent returns for null.
     */
    protected UserExcellentInfo(Parcel in) {
        this.mBeChosenTimes = in.readInt();
        this.mClassNumber = in.readString();
        this.mIsExcellent = in.readByte() == 1;
        this.mScore = in.readInt();
        this.mShareUrl = in.readString();
        // Nested objects are rebuilt through their own Creators using their class loaders. A null
        // written by writeParcelable reads back as null.
        this.mUser = in.readParcelable(User.class.getClassLoader());
        this.mRank = in.readParcelable(Rank.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public Integer getBeChosenTimes() {
        return mBeChosenTimes == null ? 0 : mBeChosenTimes;
    }

    @Nullable
    public String getClassNumber() {
        return mClassNumber;
    }

    /**
     * An unset flag returns FALSE, so callers cannot tell a missing flag from an explicit false.
     */
    @NonNull
    public Boolean getExcellent() {
        return mIsExcellent == null ? Boolean.FALSE : mIsExcellent;
    }

    @Nullable
    public Rank getRank() {
        return mRank;
    }

    @NonNull
    public Integer getScore() {
        return mScore == null ? 0 : mScore;
    }

    @Nullable
    public String getShareUrl() {
        return mShareUrl;
    }

    @Nullable
    public User getUser() {
        return mUser;
    }

    public void setBeChosenTimes(@Nullable Integer beChosenTimes) {
        this.mBeChosenTimes = beChosenTimes;
    }

    public void setClassNumber(@Nullable String classNumber) {
        this.mClassNumber = classNumber;
    }

    public void setIsExcellent(@Nullable Boolean isExcellent) {
        this.mIsExcellent = isExcellent;
    }

    public void setRank(@Nullable Rank rank) {
        this.mRank = rank;
    }

    public void setScore(@Nullable Integer score) {
        this.mScore = score;
    }

    public void setShareUrl(@Nullable String shareUrl) {
        this.mShareUrl = shareUrl;
    }

    public void setUser(@Nullable User user) {
        this.mUser = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Goes through the getters so a null count or score never reaches writeInt. writeInt takes
        // a primitive, and unboxing a null Integer would throw.
        dest.writeInt(getBeChosenTimes());
        dest.writeString(this.mClassNumber);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (mIsExcellent == null ? 0 : mIsExcellent ? 1 : 2));
        dest.writeInt(getScore());
        dest.writeString(this.mShareUrl);
        // The User is written before the Rank, and the constructor must read them in that order.
        dest.writeParcelable(this.mUser, flags);
        dest.writeParcelable(this.mRank, flags);
    }

}
