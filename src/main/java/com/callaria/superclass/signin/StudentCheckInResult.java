/*
 * Serializable Gson response with coin figures, a consecutive check-in count and a message, all
 * nullable. Only the consecutive count gets a default, so callers can compare it without a null
 * check.
 */
package com.callaria.superclass.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @note: 签到返回结果
 */
public final class StudentCheckInResult implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form readable while the class keeps this
     * value.
     */
    private static final long serialVersionUID = -7488868450554198998L;
    @SerializedName("coins")
    @Nullable
    private Integer mCoinCount;

    @SerializedName("continuousRewardCoins")
    @Nullable
    private Integer mContinuousRewardCoinCount;

    @SerializedName("continuosCheckIn")
    @Nullable
    private Integer mContinuousCheckIn;

    @SerializedName("message")
    @Nullable
    private String mMessage;

    @SerializedName("nextCoins")
    @Nullable
    private Integer mNextCoinCount;

    @SerializedName("normalCoins")
    @Nullable
    private Integer mNormalCoinCount;

    @Nullable
    public Integer getCoinCount() {
        return mCoinCount;
    }

    @NonNull
    public Integer getContinuousCheckIn() {
        // A missing count becomes 0.
        return mContinuousCheckIn == null ? 0 : mContinuousCheckIn;
    }

    @Nullable
    public Integer getContinuousRewardCoinCount() {
        return mContinuousRewardCoinCount;
    }

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    @Nullable
    public Integer getNextCoinCount() {
        return mNextCoinCount;
    }

    @Nullable
    public Integer getNormalCoinCount() {
        return mNormalCoinCount;
    }

    public boolean isShowContinuousCheckIn() {
        // Example: null maps to 0 and gives false, 1 gives false, and 2 or more gives true.
        return getContinuousCheckIn() >= 2;
    }
}
