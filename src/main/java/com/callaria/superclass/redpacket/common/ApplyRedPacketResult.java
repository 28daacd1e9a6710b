/*
 * Result parsed by Gson, holding the coin count from "coins". A missing or null count reads as 0,
 * and only a positive count counts as a successful grab, so 0 or below gives false.
 */
package com.callaria.superclass.redpacket.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ApplyRedPacketResult implements Serializable {

    private static final long serialVersionUID = -8065525376923565061L;

    @SerializedName("coins")
    @Nullable
    private Integer mCoinCount;

    /**
     * 红包数字数额，默认0
     * @return 红包数字数额
     */
    @NonNull
    public Integer getCoinCount() {
        return mCoinCount == null ? 0 : mCoinCount;
    }

    public boolean isGrabRedPacket() {
        return getCoinCount() > 0;
    }
}
