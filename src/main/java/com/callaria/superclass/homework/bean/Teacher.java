/*
 * Carries a teacher's id, avatar, name and a user id and number, all as nullable strings. Gson
 * fills the fields from JSON, and the user id comes from the key spelled useId. As a Parcelable,
 * the object is five writeString calls, read back in the same order: counselor id, icon, name,
 * user id, user number. Every getter returns the stored value as is, so null stays null.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class Teacher implements Parcelable {
    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel source) {
            return new Teacher(source);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };

    // 老师id
    @SerializedName("counselorId")
    @Nullable
    private String mCounselorId;

    // 老师头像
    @SerializedName("icon")
    @Nullable
    private String mIcon;

    // 老师姓名
    @SerializedName("name")
    @Nullable
    private String mName;

    // 用户id
    @SerializedName("useId")
    @Nullable
    private String mUserId;

    // 用户编号
    @SerializedName("userNumber")
    @Nullable
    private String mUserNumber;

    /**
     * readString gives back null wherever writeString wrote null, so absent values survive the
     * round trip unchanged.
     */
    protected Teacher(Parcel in) {
        this.mCounselorId = in.readString();
        this.mIcon = in.readString();
        this.mName = in.readString();
        this.mUserId = in.readString();
        this.mUserNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getCounselorId() {
        return mCounselorId;
    }

    @Nullable
    public String getIcon() {
        return mIcon;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    @Nullable
    public String getUserId() {
        return mUserId;
    }

    @Nullable
    public String getUserNumber() {
        return mUserNumber;
    }

    /**
     * Setters store the value without checks, and null is accepted.
     */
    public void setCounselorId(@Nullable String counselorId) {
        this.mCounselorId = counselorId;
    }

    public void setIcon(@Nullable String icon) {
        this.mIcon = icon;
    }

    public void setName(@Nullable String name) {
        this.mName = name;
    }

    public void setUserId(@Nullable String userId) {
        this.mUserId = userId;
    }

    public void setUserNumber(@Nullable String userNumber) {
        this.mUserNumber = userNumber;
    }

    /**
     * This order defines the parcel layout that the Parcel constructor reads. Reordering one side
     * alone would swap field values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCounselorId);
        dest.writeString(this.mIcon);
        dest.writeString(this.mName);
        dest.writeString(this.mUserId);
        dest.writeString(this.mUserNumber);
    }

}
