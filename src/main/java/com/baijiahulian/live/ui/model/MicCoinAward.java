/*
 * Holds a coin award parsed from JSON by the serialized names; coin amount and message are
 * nullable and read through getters, while the three int totals are public and stay 0 when their
 * keys are absent.
 */
package com.baijiahulian.live.ui.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MicCoinAward implements Serializable {
    private static final long serialVersionUID = -6826916315094444515L;
    @SerializedName("coinAmount")
    @Nullable
    private Integer mCoinCount;

    @SerializedName("displayedMessage")
    @Nullable
    private String mDisplayedMessage;

    @SerializedName("totalEnergy")
    public int totalEnergy;

    @SerializedName("energyValue")
    public int energyValue;

    @SerializedName("totalCoin")
    public int totalCoin;

    @Nullable
    public Integer getCoinCount() {
        return mCoinCount;
    }

    @Nullable
    public String getDisplayedMessage() {
        return mDisplayedMessage;
    }
}
