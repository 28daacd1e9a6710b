/*
 * Gson model of live PK progress: the own and rival class coin counts and percentages, and a
 * hasRival flag that may be missing from the reply.
 */
package com.callaria.superclass.pk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PKProgress implements Serializable {
    private static final long serialVersionUID = -3117322125448940760L;
    @SerializedName("rivalSubClazzPkInfo")
    private ProgressInfo mPkOpponent;// 竞争对方的信息
    @SerializedName("mySubClazzPkInfo")
    private ProgressInfo mPkSelf;// 竞争自己的信息
    /**
     * Boxed so an absent field stays null instead of reading as false.
     */
    @SerializedName("hasRival")
    @Nullable
    private Boolean mHasRival;

    public ProgressInfo getPkOpponent() {
        return mPkOpponent;
    }

    public ProgressInfo getPkSelf() {
        return mPkSelf;
    }

    @NonNull
    public Boolean getHasRival() {
        return mHasRival != null && mHasRival;
    }

    public static final class ProgressInfo implements Serializable {
        private static final long serialVersionUID = -6820972825884985927L;
        @SerializedName("coin")
        private float mCoinCount;
        @SerializedName("percentage")
        private float mPercentage;

        public float getCoinCount() {
            return mCoinCount;
        }

        public float getPercentage() {
            // Divides the raw value by 100, so 75 becomes 0.75, the fraction the blood bar takes.
            return mPercentage / 100.0f;
        }
    }
}
