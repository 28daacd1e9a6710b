/*
 * Holds a submission count and the user's rank among submitters. Gson fills it from JSON, and it
 * travels between Android components as a Parcelable. Either value may be absent, and the getters
 * report an absent value as 0. writeToParcel goes through those getters, so a null count or rank
 * comes back as 0 after a parcel round trip.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class Rank implements Parcelable {
    public static final Creator<Rank> CREATOR = new Creator<Rank>() {
        @Override
        public Rank createFromParcel(Parcel source) {
            return new Rank(source);
        }

        @Override
        public Rank[] newArray(int size) {
            return new Rank[size];
        }
    };

    // 当前提交数
    @SerializedName("totalCount")
    @Nullable
    private Integer mTotalCount;

    // 用户排名
    @SerializedName("userSubmitRank")
    @Nullable
    private Integer mUserSubmitRank;

    /**
     * Reads the two ints in the order writeToParcel writes them, count first and then rank. Each
     * int auto-boxes into its Integer field, so a field rebuilt here is never null.
     */
    protected Rank(Parcel in) {
        mTotalCount = in.readInt();
        mUserSubmitRank = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public Integer getTotalCount() {
        return mTotalCount == null ? 0 : mTotalCount;
    }

    @NonNull
    public Integer getUserSubmitRank() {
        return mUserSubmitRank == null ? 0 : mUserSubmitRank;
    }

    public void setTotalCount(@Nullable Integer totalCount) {
        this.mTotalCount = totalCount;
    }

    public void setUserSubmitRank(@Nullable Integer userSubmitRank) {
        this.mUserSubmitRank = userSubmitRank;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getTotalCount());
        dest.writeInt(getUserSubmitRank());
    }

}
